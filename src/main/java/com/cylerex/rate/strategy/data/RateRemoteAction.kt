/*
 * Holds five optional strings read from a JSON object by their serialized names; any key missing
 * from the JSON leaves its field null.
 */
package com.cylerex.rate.strategy.data

import androidx.annotation.Keep
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

@Keep
data class RateRemoteAction(
    @SerializedName("oneAction") var oneAction: String? = null,
    @SerializedName("twoAction") var twoAction: String? = null,
    @SerializedName("threeAction") var threeAction: String? = null,
    @SerializedName("fourAction") var fourAction: String? = null,
    @SerializedName("fiveAction") var fiveAction: String? = null
) {
    companion object {
        /**
         * Uses a plain Gson with no custom adapters, so every field must arrive as a JSON string
         * or null.
         */
        fun parse(str: String): RateRemoteAction {
            val gson = Gson()
            return gson.fromJson(str, RateRemoteAction::class.java)
        }
    }
}
