package com.cylerex.rate.strategy

import androidx.annotation.Keep
import androidx.core.os.LocaleListCompat
import com.cylerex.rate.strategy.data.EnableTime
import com.cylerex.rate.strategy.data.UserType
import com.cylerex.rate.strategy.data.VersionType

/**
 * 服务器返回命令控制逻辑
 */

@Keep
interface ReviewStrategy {
    /**
     * 是否是debug模式，默认false
     */
    fun getDebug():Boolean = false
    /**
     * 是否有权限进行评论行为
     */
    fun reviewPermission(): Boolean

    /**
     * 国家语言支持
     */
    fun getSupportLocales(): LocaleListCompat

    /**
     * 是否打开评论弹出框
     */
    fun enable(): Boolean

    /**
     * 用户类型
     */
    fun getCustomType(): UserType

    /**
     * 版本类型（默认 Normal）
     */
    fun getVersionType(): VersionType

    /**
     * 显示时间段配置
     */
    fun getShowTime():List<EnableTime>

    /**
     * 1星反馈动作
     */
    fun getOneStarAction(): String?

    /**
     * 2星反馈动作
     */
    fun getTwoStarsAction(): String?

    /**
     * 3星反馈动作
     */
    fun getThreeStarsAction(): String?

    /**
     * 4星反馈动作
     */
    fun getFourStarsAction():String?

    /**
     * 5星反馈动作
     */
    fun getFiveStarsAction():String?

}
