/*
 * Supplies a fixed review-prompt setup on top of ReviewStrategyImpl: it is enabled for
 * UserType.All with VersionType.Normal, gives two EnableTime values built from 8 and 22, sets no
 * action for any star rating, and limits locales to the device's default language.
 */
package com.cylerex.rate

import android.content.Context
import androidx.annotation.Keep
import androidx.core.os.LocaleListCompat
import com.cylerex.rate.strategy.ReviewStrategyImpl
import com.cylerex.rate.strategy.data.EnableTime
import com.cylerex.rate.strategy.data.UserType
import com.cylerex.rate.strategy.data.VersionType
import java.util.Locale

@Keep
open class DefaultReviewStrategy(context: Context) : ReviewStrategyImpl(context) {
    override fun enable() = true
    override fun getCustomType(): UserType {
        return UserType.All
    }

    override fun getVersionType(): VersionType {
        return VersionType.Normal
    }

    /**
     * A new list is built on each call, so a caller changing it does not affect later calls.
     */
    override fun getShowTime(): MutableList<EnableTime> {
        return mutableListOf(EnableTime(8), EnableTime(22))
    }

    override fun getOneStarAction(): String? = null
    override fun getTwoStarsAction(): String? = null
    override fun getThreeStarsAction(): String? = null
    override fun getFourStarsAction(): String? = null
    override fun getFiveStarsAction(): String? = null
    /**
     * Only the language code is kept, e.g. "en" from en_US, so the region is dropped; it is read
     * again on each call.
     */
    override fun getSupportLocales(): LocaleListCompat {
        return LocaleListCompat.forLanguageTags(Locale.getDefault().language)
    }
}
