/*
 * Declares the UI-facing contract for a review prompt: a caller sets a ReviewStrategy and an
 * EventListener, then calls requestReview with an activity. EventListener receives one callback
 * per dialog step, and each callback is tagged with a version type.
 */
package com.cylerex.rate.controller

import androidx.annotation.Keep
import androidx.fragment.app.FragmentActivity
import com.cylerex.rate.RateListener
import com.cylerex.rate.strategy.ReviewStrategy
import com.cylerex.rate.strategy.data.VersionType

/**
 * 根据服务器返回命令UI处理层
 */
@Keep
interface ReviewController {
    /**
     * 请求评论弹出评论框
     */
    fun requestReview(activity: FragmentActivity,rateListener: RateListener?=null)

    /**
     * 设置服务器返回命令确认策略
     */
    fun setReviewStrategy(strategy: ReviewStrategy)

    /**
     * 设置评论框事件监听
     */
    fun setEventListener(eventListener: EventListener)

    /**
     * Each callback carries the version type, so one listener can tell which dialog variant fired.
     */
    interface EventListener {
        // 显示五星
        fun onShow5Stars(versionType:VersionType)
        // 显示了引导用户
        fun onShowRateDialog(versionType:VersionType)
        /**评论框事件监听*/
        fun onRateEvent(versionType:VersionType,rate: Float)
        /**点击满意*/
        fun onRateGood(versionType:VersionType)
        /**点击不满意*/
        fun onRateNotGood(versionType:VersionType)
        //第一次显示评论框
        fun onFirstRateShow(versionType:VersionType)
    }

}
