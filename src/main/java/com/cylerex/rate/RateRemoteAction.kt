/*
 * Holds five nullable action strings that parse fills from a JSON object with Gson. The JSON keys
 * must match the property names, and any missing key leaves that property null.
 */
package com.cylerex.rate

import androidx.annotation.Keep
import com.google.gson.Gson

@Keep
data class RateRemoteAction (
    var oneAction: String?,
    var twoAction: String?,
    var threeAction: String?,
    var fourAction: String?,
    var fiveAction: String?
){
    companion object {
        fun parse(str: String) : RateRemoteAction {
            val gson = Gson()
            return gson.fromJson(str, RateRemoteAction::class.java)
        }
    }
}
