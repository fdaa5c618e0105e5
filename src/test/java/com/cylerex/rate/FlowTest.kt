/*
 * Robolectric tests of the whole prompt flow. A request shows the simple dialog, Not good closes
 * it, and Good opens the star dialog, whose rating is stored as a result. One object stands in for
 * both the event reporter and the RateListener and appends everything it hears to heard, so each
 * test checks the exact order of events and callbacks. request builds a new-install strategy for a
 * given version and returns it. The other helpers find fragment views by tag, click and then drain
 * the looper, or tap a star.
 */
package com.cylerex.rate

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieTask
import com.cylerex.rate.controller.DefaultEventReporter
import com.cylerex.rate.controller.ReviewControllerImpl
import com.cylerex.rate.ratebar.BaseRatingBar
import com.cylerex.rate.strategy.ReviewStrategy
import com.cylerex.rate.strategy.StandardStrategy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FlowTest {
    private val heard = mutableListOf<String>()
    /**
     * This holds the strategy handed to onUserRate, which a test compares by identity with the one
     * request built.
     */
    private var rated: ReviewStrategy? = null
    private lateinit var activity: FragmentActivity

    /** The host app's two listeners: event ids and what its RateListener hears. */
    private val reporter = object : DefaultEventReporter(), RateListener {
        override fun reportEvent(eventId: String) {
            heard += eventId
        }

        override fun onUserRate(rating: Float, strategy: ReviewStrategy) {
            heard += "rated $rating"
            rated = strategy
        }

        override fun onRateNotGood() {
            heard += "not good"
        }
    }

    @Before
    fun setUp() {
        startApp()
        // Lottie loads compositions on the calling thread, so the face animation is already set
        // when the asserts read it.
        LottieTask.EXECUTOR = java.util.concurrent.Executor { it.run() }
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    }

    /**
     * A null version builds no strategy, so the controller is given none. Version 1 gives the
     * Guidance run and 2 the Normal run, as StrategyTest shows.
     */
    private fun request(version: Int?): ReviewStrategy? {
        val strategy = version?.let { StandardStrategy(activity, """{"enable":true,"custom":0,"showTime":"0-24","version":$it}""", null) }
        ReviewControllerImpl().apply {
            strategy?.let { setReviewStrategy(it) }
            setEventListener(reporter)
        }.requestReview(activity, reporter)
        idle()
        return strategy
    }

    /**
     * This returns null once the fragment is gone, which is how the tests see that a dialog has
     * closed.
     */
    private fun dialog(tag: String) = activity.supportFragmentManager.findFragmentByTag(tag)?.view

    private fun click(view: View?, id: Int) {
        view!!.findViewById<View>(id)!!.performClick()
        idle()
    }

    /**
     * Child 0 of the bar is the star row, and star is 1-based. The tests read the result right
     * after the click without draining the looper.
     */
    private fun tapStar(view: View?, star: Int) {
        val bar = view!!.findViewById<BaseRatingBar>(R.id.materialRatingBar)!!
        (bar.getChildAt(0) as ViewGroup).getChildAt(star - 1).performClick()
    }

    private fun text(view: View?, id: Int) = view!!.findViewById<TextView>(id)!!

    @Test
    fun requestShowsTheSimpleDialogOnlyWhenPermitted() {
        request(null)
        assertNull(dialog("SimpleRateFragment"))
        // A strategy built from a null config is disabled, so no dialog appears either.
        ReviewControllerImpl().apply { setReviewStrategy(StandardStrategy(activity, null, null)) }.requestReview(activity)
        idle()
        assertNull(dialog("SimpleRateFragment"))

        request(2)
        val simple = dialog("SimpleRateFragment")
        assertEquals("Do you enjoy using this app?", text(simple, R.id.first_line).text)
        assertEquals("Good", text(simple, R.id.rate_good_button).text)
        assertEquals("Not good", text(simple, R.id.rate_not_good_button).text)
        assertEquals(View.GONE, text(simple, R.id.guide_text).visibility)
        // Showing the simple dialog reports only show_5window.
        assertEquals(listOf("show_5window"), heard)

        // Asking to show it again while it shows keeps it, and it still closes when asked.
        (activity.supportFragmentManager.findFragmentByTag("SimpleRateFragment") as BaseDialogFragment).run {
            showDialog()
            idle()
            assertSame(simple, dialog("SimpleRateFragment"))
            dismissDialog()
            idle()
        }
        assertNull(dialog("SimpleRateFragment"))
    }

    @Test
    fun notGoodClosesTheDialogAndTellsBothListeners() {
        request(2)
        click(dialog("SimpleRateFragment"), R.id.rate_not_good_button)

        assertNull(dialog("SimpleRateFragment"))
        // The RateListener hears Not good before the event id is reported.
        assertEquals(listOf("show_5window", "not good", "show_5star_notgood"), heard)
    }

    @Test
    fun normalRunRatesWithImagesAndStoresABadResultUpToFourStars() {
        val strategy = request(2)
        click(dialog("SimpleRateFragment"), R.id.rate_good_button)
        assertNull(dialog("SimpleRateFragment"))
        val rate = dialog("RateFragment")
        // The Normal run keeps this image hidden, while the guidance run shows it.
        assertEquals(View.GONE, rate!!.findViewById<View>(R.id.imageView)!!.visibility)

        tapStar(rate, 2)
        val face = rate.findViewById<LottieAnimationView>(R.id.face)!!
        // Each star count picks its own image: two stars show the second image and four stars the
        // fourth.
        assertEquals(R.drawable.normal_second_rate_img, shadowOf(face.drawable).createdFromResId)
        assertEquals("That is not great", text(rate, R.id.first_line).text)
        assertEquals("We will work to do better", text(rate, R.id.second_line).text)
        assertEquals(View.VISIBLE, text(rate, R.id.second_line).visibility)
        tapStar(rate, 4)
        assertEquals(R.drawable.normal_fourth_rate_img, shadowOf(face.drawable).createdFromResId)
        click(rate, R.id.rate_button)

        assertNull(dialog("RateFragment"))
        // Four stars still count as a bad result.
        assertEquals("rate_result_bad", ratingPrefs().getString("key_rate_result", null))
        assertSame(strategy, rated)
        // The events run from the simple dialog, through the star dialog's show, to the chosen
        // star, and the rating reaches the listener last, as 4.0.
        assertEquals(listOf("show_5window", "show_5star_good", "show_5star_flash", "show_5star", "show_5star_4", "rated 4.0"), heard)
    }

    @Test
    fun guidanceRunShowsTheGuideAndAnimationsAndStoresAGoodResult() {
        // Version 1 gives the Guidance run, which shows the guide text and the rating bar's
        // guidance line.
        request(1)
        assertEquals(View.VISIBLE, text(dialog("SimpleRateFragment"), R.id.guide_text).visibility)
        click(dialog("SimpleRateFragment"), R.id.rate_good_button)
        val rate = dialog("RateFragment")
        val bar = rate!!.findViewById<BaseRatingBar>(R.id.materialRatingBar)!!
        // Child 1 of the bar is the guidance text, which stays hidden until showGuidanceText is
        // called.
        assertEquals(View.VISIBLE, bar.getChildAt(1).visibility)
        assertEquals(View.VISIBLE, rate.findViewById<View>(R.id.imageView)!!.visibility)
        assertEquals(View.VISIBLE, rate.findViewById<View>(R.id.textView)!!.visibility)

        tapStar(rate, 5)
        val face = rate.findViewById<LottieAnimationView>(R.id.face)!!
        // Five stars swap the still image for an animation, identified here by the name of its
        // first layer.
        assertEquals("five_stars_anim", face.composition!!.layers[0].name)
        assertEquals("Thank you, you made our day!", text(rate, R.id.first_line).text)
        click(rate, R.id.rate_button)

        assertNull(dialog("RateFragment"))
        assertEquals("rate_result_good", ratingPrefs().getString("key_rate_result", null))
        // The guidance run reports its events under super5 names in place of 5.
        assertEquals(listOf("show_super5window", "click_super5star_good", "show_super5star_flash", "show_super5star",
            "show_super5star_5", "rated 5.0"), heard)
    }
}
