/*
 * Maps a numeric JSON code to a UserType: 1 gives NewInstall, 2 gives Regular and any other number
 * gives All, while a missing element gives Regular.
 */
package com.cylerex.rate.strategy.data

import androidx.annotation.Keep
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

@Keep
class UserTypeDeserializer : JsonDeserializer<UserType> {
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): UserType {
        if (json == null) {
            return UserType.Regular
        }
        // asInt also accepts numeric strings such as "2", but non-numeric input throws.
        return when (json.asInt) {
            1 -> UserType.NewInstall
            2 -> UserType.Regular
            else -> UserType.All
        }
    }
}
