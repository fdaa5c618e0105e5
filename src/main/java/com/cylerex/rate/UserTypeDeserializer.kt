/*
 * Gson deserializer that maps an integer code to a UserType.
 */
package com.cylerex.rate

import androidx.annotation.Keep

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

import java.lang.reflect.Type

@Keep
class UserTypeDeserializer: JsonDeserializer<UserType> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): UserType {
        // A null element falls back to Regular.
        val value = json?.asInt ?: return UserType.Regular
        // For example, 1 gives NewInstall, 2 gives Regular, and any other number, such as 0 or 3,
        // gives All.
        return when (value) {
            1 -> UserType.NewInstall
            2 -> UserType.Regular
            else -> UserType.All
        }
    }
}
