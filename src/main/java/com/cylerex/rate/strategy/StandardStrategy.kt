/*
 * Answers every strategy query from two configs that are parsed once in the constructor: one holds
 * the display rules and the other holds the action text for each star rating. The getters read
 * these configs on every call and fall back to defaults when a config or field is null. getDebug
 * returns the debugable flag, which can still be changed after construction.
 */
package com.cylerex.rate.strategy

import android.content.Context
import androidx.core.os.LocaleListCompat
import com.cylerex.rate.strategy.data.EnableTime
import com.cylerex.rate.strategy.data.RateRemoteAction
import com.cylerex.rate.strategy.data.RateRemoteConfig
import com.cylerex.rate.strategy.data.UserType
import com.cylerex.rate.strategy.data.VersionType
import kotlin.jvm.JvmOverloads

/**
 * 标准策略：根据远程配置进行评分控制
 */
open class StandardStrategy @JvmOverloads constructor(
    context: Context,
    strategyStr:String?,
    actionStrategy:String?,
    var debugable: Boolean = false):ReviewStrategyImpl(context) {
    /**
     * 策略配置
     */
    protected var mRateRemoteConfig:RateRemoteConfig?=null
    /**
     * 评分行为配置
     */
    protected var mRateRemoteAction:RateRemoteAction?=null
    /**
     * A null, empty or malformed string leaves that config null. Every getter then falls back to
     * its default: disabled, Regular, Normal, an empty locale list, and hours 0 to 24.
     */
    init {
        strategyStr?.let {
            // runCatching turns any parse exception into a null config, so a bad string never
            // escapes the constructor.
            mRateRemoteConfig = runCatching { RateRemoteConfig.parse(strategyStr) }.getOrNull()
        }
        actionStrategy?.let {
            mRateRemoteAction  = runCatching { RateRemoteAction.parse(actionStrategy) }.getOrNull()
        }
    }
    override fun getDebug(): Boolean {
       return debugable
    }

    override fun getSupportLocales(): LocaleListCompat {
        return mRateRemoteConfig?.country?:LocaleListCompat.getEmptyLocaleList()
    }
    /**
     * 是否打开评论弹出框
     */
    override fun enable(): Boolean {
        return mRateRemoteConfig?.enable?:false
    }

    /**
     * 返回用户类型，默认 Regular
     */
    override fun getCustomType(): UserType {
        return mRateRemoteConfig?.custom?:UserType.Regular
    }

    override fun getVersionType(): VersionType {
        return mRateRemoteConfig?.version?:VersionType.Normal
    }

    override fun getShowTime(): List<EnableTime> {
        mRateRemoteConfig?.showTime?.let {
            // The configured list is used only when it has exactly two entries; a list with one or
            // three entries falls through to the default of EnableTime(0) and EnableTime(24).
            if(mRateRemoteConfig?.showTime?.size==2){
                return mRateRemoteConfig?.showTime ?: arrayListOf(EnableTime(0),EnableTime(24))
            }
        }
        return arrayListOf(EnableTime(0),EnableTime(24))
    }

    override fun getOneStarAction(): String? {
        // Each star action is null when the action config failed to parse or has no value for that
        // star.
        return mRateRemoteAction?.oneAction
    }

    override fun getTwoStarsAction(): String? {
        return mRateRemoteAction?.twoAction
    }

    override fun getThreeStarsAction(): String? {
        return mRateRemoteAction?.threeAction
    }

    override fun getFourStarsAction(): String? {
        return mRateRemoteAction?.fourAction
    }

    override fun getFiveStarsAction(): String? {
        return mRateRemoteAction?.fiveAction
    }
}
