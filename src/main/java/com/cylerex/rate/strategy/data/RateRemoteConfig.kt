/*
 * Reads the remote config JSON into typed fields through one Gson that sends each custom-typed
 * field to its own deserializer: tag strings become locales, numeric codes become UserType and
 * VersionType, and an hour range string becomes EnableTime bounds.
 */
package com.cylerex.rate.strategy.data

import androidx.annotation.Keep
import androidx.core.os.LocaleListCompat
import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName

@Keep
data class RateRemoteConfig(
    @SerializedName("enable") var enable: Boolean,
    @SerializedName("country") var country: LocaleListCompat,
    @SerializedName("custom") var custom: UserType,
    @SerializedName("showTime") var showTime: List<EnableTime>,
    @SerializedName("version") var version: VersionType,
) {
    companion object {
        fun parse(str: String): RateRemoteConfig {
            val gson = GsonBuilder()
                .registerTypeHierarchyAdapter(LocaleListCompat::class.java, LocaleListDeserializer())
                .registerTypeHierarchyAdapter(UserType::class.java, UserTypeDeserializer())
                .registerTypeHierarchyAdapter(List::class.java, EnableTimeDeserializer())
                .registerTypeHierarchyAdapter(VersionType::class.java, VersionTypeDeserializer())
                .create()
            // A new Gson with these adapters is built on each call.
            return gson.fromJson(str, RateRemoteConfig::class.java)
        }
    }
}
