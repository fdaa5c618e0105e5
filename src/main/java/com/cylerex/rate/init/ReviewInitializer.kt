/*
 * Runs at app startup through androidx.startup to call KeyValue.init with the context, and
 * declares no initializers it depends on.
 */
package com.cylerex.rate.init

import android.content.Context
import androidx.annotation.Keep
import androidx.startup.Initializer
import com.cylerex.rate.KeyValue

@Keep
class ReviewInitializer : Initializer<Unit> {

    override fun create(context: Context) {
        KeyValue.init(context)
    }

    override fun dependencies(): MutableList<Class<out Initializer<*>>> {
        return mutableListOf()
    }
}
