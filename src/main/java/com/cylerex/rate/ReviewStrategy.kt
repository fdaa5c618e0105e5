/*
 * Contract that supplies review settings: whether a prompt is allowed, supported locales, user and
 * version types, show times, and an optional action string for each star rating.
 */
package com.cylerex.rate

import androidx.annotation.Keep
import androidx.core.os.LocaleListCompat

@Keep
interface ReviewStrategy {

    fun reviewPermission(): Boolean

    fun getSupportLocales(): LocaleListCompat

    fun enable() : Boolean

    fun getCustomType(): UserType

    fun getVersionType(): VersionType

    fun getShowTime(): List<EnableTime>

    fun getOneStarAction(): String?

    fun getTwoStarsAction(): String?

    fun getThreeStarsAction(): String?

    fun getFourStarsAction(): String?

    fun getFiveStarsAction(): String?
}
