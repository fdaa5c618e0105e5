/*
 * Holds one integer hour. EnableTimeDeserializer builds lists of these from a dash-separated
 * string.
 */
package com.cylerex.rate

import androidx.annotation.Keep

@Keep
data class EnableTime(var hour: Int)
