/*
 * Holds the remote rating configuration and parses it from a JSON string with Gson, using custom
 * deserializers for the locale list, user type, show times and version type.
 */
package com.cylerex.rate

import androidx.annotation.Keep
import androidx.core.os.LocaleListCompat

import com.google.gson.GsonBuilder

@Keep
data class RateRemoteConfig(
    var enable: Boolean,
    var country: LocaleListCompat,
    var custom: UserType,
    var showTime: List<EnableTime>,
    var version: VersionType
) {
    companion object {
        fun parse(str: String): RateRemoteConfig {
            // These are type hierarchy adapters, so the List adapter handles every List-typed
            // value (here showTime), and any new List field would also reach
            // EnableTimeDeserializer.
            val gson = GsonBuilder()
                .registerTypeHierarchyAdapter(LocaleListCompat::class.java, LocaleListDeserializer())
                .registerTypeHierarchyAdapter(UserType::class.java, UserTypeDeserializer())
                .registerTypeHierarchyAdapter(List::class.java, EnableTimeDeserializer())
                .registerTypeHierarchyAdapter(VersionType::class.java, VersionTypeDeserializer())
                .create()
            return gson.fromJson(str, RateRemoteConfig::class.java)
        }
    }
}
