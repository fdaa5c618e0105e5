/*
 * Public contract for requesting a review prompt; the listener defaults to null.
 */
package com.cylerex.rate

import androidx.annotation.Keep
import androidx.fragment.app.FragmentActivity

@Keep
interface ReviewController {

    fun requestReview(activity: FragmentActivity, rateListener: RateListener? = null)
}
