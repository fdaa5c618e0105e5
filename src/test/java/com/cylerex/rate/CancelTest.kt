/*
 * Robolectric tests of what cancelling the rating dialogs stores in rating_sp and schedules with
 * WorkManager. The helpers find a dialog fragment by tag, then either click a view in the simple
 * dialog or cancel the dialog. They drain the main looper after each action, so dismissals and
 * follow-up dialogs take effect. The first test prompts three times in one activity and resets the
 * prefs in between. The second test runs TimeReachWork directly and checks that it lets a
 * cancelled user be asked again.
 */
package com.cylerex.rate

import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.TestWorkerBuilder
import com.cylerex.rate.controller.ReviewControllerImpl
import com.cylerex.rate.strategy.StandardStrategy
import com.cylerex.rate.worker.TimeReachWork
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class CancelTest {

    private fun dialog(activity: FragmentActivity, tag: String) =
        activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment

    private fun click(activity: FragmentActivity, id: Int) {
        dialog(activity, "SimpleRateFragment").view!!.findViewById<View>(id)!!.performClick()
        idle()
    }

    private fun cancel(activity: FragmentActivity, tag: String) {
        dialog(activity, tag).dialog!!.cancel()
        idle()
    }

    @Test
    fun cancellingEitherDialogRecordsItAndSchedulesTheWeeklyCheck() {
        val app = startApp()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Each call builds a new controller with a new-install strategy that is open all day, so
        // it only prompts while the stored show count allows.
        fun request() {
            ReviewControllerImpl().apply {
                setReviewStrategy(StandardStrategy(app, """{"enable":true,"custom":0,"showTime":"0-24"}""", null))
            }.requestReview(activity)
            idle()
        }

        request()
        click(activity, R.id.rate_not_good_button)
        // Closing through Not good is not a cancel, so no cancel flag is written.
        assertFalse(ratingPrefs().contains("key_rate_cancel"))

        // Clearing rating_sp drops the show count, so the next request can prompt again.
        ratingPrefs().edit().clear().commit()
        request()
        cancel(activity, "SimpleRateFragment")
        assertTrue(ratingPrefs().getBoolean("key_rate_cancel", false))
        assertFalse(ratingPrefs().getBoolean("key_rate_cancel_time_reach", true))
        val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("TimeReachWork").get().single()
        assertEquals(WorkInfo.State.ENQUEUED, work.state)
        assertEquals(TimeUnit.DAYS.toMillis(7), work.periodicityInfo!!.repeatIntervalMillis)
        // The first run is a week away, and the minute of slack covers the time spent since the
        // work was enqueued.
        assertTrue(work.nextScheduleTimeMillis >= System.currentTimeMillis() + TimeUnit.DAYS.toMillis(7) - 60_000)

        // The flag is preset to true to show that a new cancel resets it to false.
        ratingPrefs().edit().clear().putBoolean("key_rate_cancel_time_reach", true).commit()
        request()
        click(activity, R.id.rate_good_button)
        cancel(activity, "RateFragment")
        assertTrue(ratingPrefs().getBoolean("key_rate_cancel", false))
        assertFalse(ratingPrefs().getBoolean("key_rate_cancel_time_reach", true))
        // The id is the same, so a second cancel leaves the existing unique work in place instead
        // of enqueuing new work.
        assertEquals(work.id, WorkManager.getInstance(app).getWorkInfosForUniqueWork("TimeReachWork").get().single().id)
    }

    @Test
    fun timeReachWorkLetsACancelledRegularUserBeAskedAgain() {
        val app = startApp()
        ratingPrefs().edit().putLong("key_last_version_code", 1).putInt("key_rate_show_count", 1)
            .putBoolean("key_rate_cancel", true).commit()
        val strategy = StandardStrategy(app, """{"enable":true,"custom":2,"showTime":"0-24"}""", null)
        // A cancelled regular user is refused until the cancel time is reached.
        assertFalse(strategy.reviewPermission())

        val result = TestWorkerBuilder<TimeReachWork>(app, Executors.newSingleThreadExecutor()).build().doWork()

        assertEquals(ListenableWorker.Result.success(), result)
        assertTrue(ratingPrefs().getBoolean("key_rate_cancel_time_reach", false))
        assertTrue(strategy.reviewPermission())
        // The granted prompt uses up the cancel flag.
        assertFalse(ratingPrefs().getBoolean("key_rate_cancel", true))
    }
}
