/*
 * Gson deserializer that turns an integer code into a VersionType.
 */
package com.cylerex.rate

import androidx.annotation.Keep

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

import java.lang.reflect.Type

@Keep
class VersionTypeDeserializer: JsonDeserializer<VersionType> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): VersionType{
        // A null element falls back to Normal.
        val value = json?.asInt ?: return VersionType.Normal
        // Only 1 selects Guidance; 2 and every other value, such as 0 or 5, give Normal.
        return when (value) {
            1 -> VersionType.Guidance
            2 -> VersionType.Normal
            else -> VersionType.Normal
        }
    }
}
