/*
 * App Startup initializer with no dependencies that sets up KeyValue with the context, then calls
 * ReviewStrategyImpl.initialize().
 */
package com.cylerex.rate

import android.content.Context

import androidx.startup.Initializer

class ReviewInitializer : Initializer<Unit> {

    override fun create(context: Context) {
        KeyValue.init(context)
        ReviewStrategyImpl.initialize()
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return mutableListOf()
    }

}
