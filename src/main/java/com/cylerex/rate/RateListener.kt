/*
 * Callback interface that receives a rating with its ReviewStrategy, plus a separate call that
 * takes no arguments.
 */
package com.cylerex.rate

import androidx.annotation.Keep
import com.cylerex.rate.strategy.ReviewStrategy

@Keep
interface RateListener {
    fun onUserRate(rating: Float, strategy: ReviewStrategy)

    fun onRateNotGood()
}
