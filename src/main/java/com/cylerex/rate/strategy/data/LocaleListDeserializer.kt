/*
 * Builds a LocaleListCompat from a JSON string of comma-separated language tags, e.g. "en-US,fr"
 * giving two locales, and returns an empty list when no element is passed.
 */
package com.cylerex.rate.strategy.data

import androidx.annotation.Keep
import androidx.core.os.LocaleListCompat
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

@Keep
class LocaleListDeserializer : JsonDeserializer<LocaleListCompat> {
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): LocaleListCompat {
        if (json == null) {
            return LocaleListCompat.getEmptyLocaleList()
        }
        val localeStr = json.asString
        return LocaleListCompat.forLanguageTags(localeStr)
    }
}
