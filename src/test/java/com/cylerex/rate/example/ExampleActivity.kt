/*
 * Shows how a host activity builds a StandardStrategy from show and action JSON, gives it and an
 * event listener to a ReviewControllerImpl, and requests a review with a RateListener, all in
 * onCreate.
 */
package com.cylerex.rate.example

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.cylerex.rate.RateListener
import com.cylerex.rate.controller.DefaultEventReporter
import com.cylerex.rate.controller.ReviewControllerImpl
import com.cylerex.rate.strategy.ReviewStrategy
import com.cylerex.rate.strategy.StandardStrategy

/** The host app's part: a strategy from remote-config JSON, the listeners, and the request. */
class ExampleActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val strategy = StandardStrategy(this,
            """{"enable":true,"country":"en,fr","custom":0,"showTime":"0-24","version":1}""",
            """{"oneAction":"feedback","fiveAction":"store"}""")
        val controller = ReviewControllerImpl()
        controller.setReviewStrategy(strategy)
        // Only reportEvent is overridden, and each event id is printed.
        controller.setEventListener(object : DefaultEventReporter() {
            override fun reportEvent(eventId: String) = println("event: $eventId")
        })
        // The listener receives the strategy, so it can read the configured five-star action,
        // which here is store.
        controller.requestReview(this, object : RateListener {
            override fun onUserRate(rating: Float, strategy: ReviewStrategy) =
                println("rated $rating stars, five-star action: ${strategy.getFiveStarsAction()}")

            override fun onRateNotGood() = println("the user is not happy")
        })
    }
}
