/*
 * Gson deserializer that reads a JSON string of comma-separated language tags, such as "en-US,fr",
 * into a LocaleListCompat. A null element gives the empty locale list.
 */
package com.cylerex.rate

import androidx.annotation.Keep
import androidx.core.os.LocaleListCompat
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

@Keep
class LocaleListDeserializer : JsonDeserializer<LocaleListCompat> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): LocaleListCompat {
        if (json == null) return LocaleListCompat.getEmptyLocaleList()
        val localeStr = json.asString
        return LocaleListCompat.forLanguageTags(localeStr)
    }

}
