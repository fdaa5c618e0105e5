/*
 * Marks a rating dialog as cancelled in shared preferences and schedules a recurring background
 * check after a cancel; also gives subclasses a slot for a review strategy.
 */
package com.cylerex.rate

import android.content.DialogInterface
import androidx.fragment.app.FragmentActivity
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.cylerex.rate.strategy.ReviewStrategy
import com.cylerex.rate.worker.TimeReachWork
import java.util.concurrent.TimeUnit

abstract class CancelableFragment(fragmentActivity: FragmentActivity) : BaseDialogFragment(fragmentActivity) {

    protected var mStrategy: ReviewStrategy? = null

    fun setStrategy(strategy: ReviewStrategy) {
        mStrategy = strategy
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        setCancelAction()
    }

    /**
     * Called from onCancel, for example on a back press or an outside touch. With the KEEP policy,
     * an already scheduled job under the same name stays, so a repeated cancel does not restart
     * the seven-day wait.
     */
    protected fun setCancelAction() {
        KeyValue.defaultSharedPrefer()?.edit()?.putBoolean("key_rate_cancel", true)?.apply()
        KeyValue.defaultSharedPrefer()?.edit()?.putBoolean("key_rate_cancel_time_reach", false)?.apply()
        // Check back every 7 days, starting 7 days after the cancel
        val workRequest = PeriodicWorkRequest.Builder(TimeReachWork::class.java, 7L, TimeUnit.DAYS)
                .setInitialDelay(7L, TimeUnit.DAYS)
                .build();
        // With no attached context no work is enqueued, but the preference flags above are still
        // written.
        context?.let {
            WorkManager.getInstance(it).enqueueUniquePeriodicWork(
                    TimeReachWork::class.java.simpleName,
                    ExistingPeriodicWorkPolicy.KEEP,
                    workRequest)
        }
    }
}
