/*
 * Builds a ReviewController backed by a ReviewStrategyImpl over the application context, or the
 * given context if that is null.
 */
package com.cylerex.rate

import android.content.Context

class ReviewFactory {

    companion object {

        fun create(context: Context): ReviewController {
            val strategy = ReviewStrategyImpl(context.applicationContext ?: context)
            return ReviewControllerImpl(strategy)
        }

    }

}
