/*
 * Holds one hour number; the showTime list is built from these.
 */
package com.cylerex.rate.strategy.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class EnableTime(@SerializedName("hour") var hour: Int)
