/*
 * Gson deserializer that reads one JSON string of dash-separated integers into a list of
 * EnableTime, one per piece and in the same order.
 */
package com.cylerex.rate

import android.annotation.SuppressLint
import androidx.annotation.Keep
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

@Keep
class EnableTimeDeserializer : JsonDeserializer<List<EnableTime>> {
    @SuppressLint("SimpleDateFormat")
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): List<EnableTime> {
        if (json == null) return emptyList()
        val json = json.asString
        // For example "9-21" gives EnableTime(9) and EnableTime(21). A piece that is not an
        // integer makes toInt throw, and so does an empty piece.
        val dateListStr = json.split("-")
        return dateListStr.map { EnableTime(it.toInt()) }
    }

}
