/*
 * Shows a RateFragment tagged "rate" on the activity's fragment manager only when the strategy's
 * reviewPermission() is true, handing it the strategy and listener.
 */
package com.cylerex.rate

import androidx.fragment.app.FragmentActivity

class ReviewControllerImpl(private val strategy: ReviewStrategy) : ReviewController {
    override fun requestReview(activity: FragmentActivity, rateListener: RateListener?) {
        if (strategy.reviewPermission()) {
            RateFragment().apply {
                setStrategy(strategy)
                rateListener?.let { setRateListener(it) }
            }.show(activity.supportFragmentManager, "rate")
        }
    }
}
