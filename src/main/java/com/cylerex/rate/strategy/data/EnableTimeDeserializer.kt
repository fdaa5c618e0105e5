/*
 * Turns a JSON string of two hyphen-separated integers into a two-item EnableTime list, such as
 * "9-21" giving hours 9 and 21.
 */
package com.cylerex.rate.strategy.data

import android.annotation.SuppressLint
import androidx.annotation.Keep
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

@Keep
class EnableTimeDeserializer : JsonDeserializer<List<EnableTime>> {
    @SuppressLint("SimpleDateFormat")
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): List<EnableTime> {
        if (json == null) {
            return emptyList()
        }
        return try {
            val dateListStr = json.asString.split(Regex("-"))
            // Any other piece count falls back to hours 0 and 24, e.g. "9", "1-2-3" or "-3-5",
            // which splits into three pieces.
            if (dateListStr.size != 2) {
                return arrayListOf(EnableTime(0), EnableTime(24))
            } else {
                dateListStr.map { EnableTime(it.toInt()) }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            arrayListOf(EnableTime(0), EnableTime(24))
        }
    }
}
