/*
 * Maps a numeric JSON code to a VersionType: 1 gives Guidance, and any other value, including 0 or
 * a missing element, gives Normal.
 */
package com.cylerex.rate.strategy.data

import androidx.annotation.Keep
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

@Keep
class VersionTypeDeserializer : JsonDeserializer<VersionType> {
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): VersionType {
        if (json == null) {
            return VersionType.Normal
        }
        // A string code "01" parses through asInt to 1, so it also gives Guidance.
        return when (json.asInt) {
            1 -> VersionType.Guidance
            else -> VersionType.Normal
        }
    }
}
