/*
 * Runs a two-step review flow: a SimpleRateFragment first, then a RateFragment only when the user
 * answers good. The strategy and the event listener live in fields that are read when
 * requestReview runs or when a callback fires. So setReviewStrategy must run before requestReview,
 * and a listener set later still reaches the callbacks of a dialog that is already open.
 */
package com.cylerex.rate.controller

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.cylerex.rate.BaseDialogFragment
import com.cylerex.rate.RateFragment
import com.cylerex.rate.RateListener
import com.cylerex.rate.SimpleRateFragment
import com.cylerex.rate.strategy.ReviewStrategy
import com.cylerex.rate.strategy.data.VersionType

/**
 * 业务逻辑实现层：
 * 接受服务器命令，控制UI流程执行
 */
class ReviewControllerImpl : ReviewController {
    private var strategy: ReviewStrategy? = null
    private var listener: ReviewController.EventListener? = null
    override fun requestReview(activity: FragmentActivity, rateListener: RateListener?) {
        // If no strategy is set, or the strategy denies permission, nothing is shown and no
        // callback fires.
        if (strategy?.reviewPermission() == true) {
            //先启动评论UI
            val simpleRateFragment = SimpleRateFragment(activity)
            strategy?.let { simpleRateFragment.setStrategy(it) }
            val bundle = Bundle()
            // Passes the strategy's version type to the first dialog through its arguments, under
            // the key extra_version_type.
            bundle.putSerializable("extra_version_type", strategy?.getVersionType())
            simpleRateFragment.arguments = bundle
            simpleRateFragment.setSimpleRateListener(object : SimpleRateFragment.SimpleRateListener {
                //onRateGood 事件
                override fun onRateGood(dialogFragment: BaseDialogFragment, versionType: VersionType) {
                    dialogFragment.dismissDialog()
                    //弹出rateFragment
                    val rateFragment = RateFragment(activity)
                    strategy?.let {
                        rateFragment.setStrategy(it)
                    }
                    rateFragment.setEventListener(listener)
                    rateFragment.setRateListener(rateListener)
                    rateFragment.showDialog()
                    //通知已经评论
                    strategy?.let {
                        // Reports with the strategy's version type rather than the callback's
                        // versionType argument, and only after the second dialog is shown.
                        listener?.onRateGood(it.getVersionType())
                    }
                }
                //onFirstEnter 事件
                override fun onFirstRateShow(
                    dialogFragment: BaseDialogFragment,
                    versionType: VersionType
                ) {
                    listener?.onFirstRateShow(versionType = versionType)
                }

                //onRateNotGood 事件
                override fun onRateNotGood(
                    dialogFragment: BaseDialogFragment,
                    versionType: VersionType
                ) {
                    // Here the caller's RateListener is told about the not-good answer directly;
                    // on the good path it is handed to RateFragment instead.
                    rateListener?.onRateNotGood()
                    dialogFragment.dismissDialog()
                    //不满意
                    listener?.onRateNotGood(versionType = versionType)
                }

            })
            // The dialog is shown only after its strategy, arguments and listener are attached.
            simpleRateFragment.showDialog()
        }
    }

    override fun setReviewStrategy(strategy: ReviewStrategy) {
        this.strategy = strategy
    }

    override fun setEventListener(eventListener: ReviewController.EventListener) {
        listener = eventListener
    }
}
