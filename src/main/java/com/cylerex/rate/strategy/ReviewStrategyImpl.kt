/*
 * Decides whether an in-app rating prompt may be shown, keeping its state in the default shared
 * preferences from KeyValue. The constructor reads the stored version code and show count once,
 * and a stored version of 0 marks a new install. reviewPermission first requires matchJudgement,
 * which combines the enable flag, the locale list, the user type and an hour window, and then
 * applies rules for each user type. Each branch that grants permission calls increaseShowCount and
 * then updateCurrentVersion, so the count and the stored version advance together and the user
 * becomes Regular.
 */
package com.cylerex.rate.strategy

import android.content.Context
import android.text.TextUtils
import android.util.Log
import com.cylerex.rate.KeyValue
import com.cylerex.rate.strategy.data.UserType
import com.cylerex.rate.utils.getAppVersionCode
import java.util.Calendar
import java.util.Locale

abstract class ReviewStrategyImpl(private val context: Context) : ReviewStrategy {

    companion object {
        const val KEY_LAST_VERSION_CODE: String = "key_last_version_code"
        const val KEY_RATE_SHOW_COUNT: String = "key_rate_show_count"
        const val KEY_RATE_RESULT: String = "key_rate_result"

        /**
         * This class only reads these two flags, except that KEY_RATE_CANCEL is reset to false
         * when a cancel-driven prompt is granted.
         */
        const val KEY_RATE_CANCEL: String = "key_rate_cancel"
        const val KEY_RATE_CANCEL_TIME_REACH: String = "key_rate_cancel_time_reach"

        const val RATE_RESULT_GOOD: String = "rate_result_good"
        const val RATE_RESULT_BAD: String = "rate_result_bad"
        const val RATE_SHOW_STRATEGY_KEY: String = "rate_show_strategy"
        const val RATE_ACTION_STRATEGY: String = "rate_action_strategy"

    }


    /**
     * Cached for the life of the instance and switched to Regular by updateCurrentVersion, so a
     * later call on the same instance takes the Regular branch.
     */
    private var userType: UserType
    /**
     * In-memory copy of KEY_RATE_SHOW_COUNT, written through on every increment.
     */
    private var showCount: Int = 0

    init {

        val lastVersion =
            KeyValue.defaultSharedPrefer()?.getLong(KEY_LAST_VERSION_CODE, 0) ?: 0L
        // A missing key or missing preferences both yield 0L, so a user with no stored version
        // counts as NewInstall.
        userType = if (lastVersion == 0L) {
            UserType.NewInstall
        } else {
            UserType.Regular
        }
        showCount = KeyValue.defaultSharedPrefer()?.getInt(KEY_RATE_SHOW_COUNT, 0) ?: 0
    }

    private fun updateCurrentVersion() {
        val currentVersion = getAppVersionCode(context)
        KeyValue.defaultSharedPrefer()?.edit()?.putLong(KEY_LAST_VERSION_CODE, currentVersion)
            ?.apply()
        userType = UserType.Regular
    }

    /**
     * All four conditions must hold. The hour window is inclusive at both ends: with start hour 9
     * and end hour 21, 21:59 passes and 22:00 fails.
     */
    private fun matchJudgement(): Boolean {
        val date = Calendar.getInstance()
        val startTime = getShowTime()[0]
        val endTime = getShowTime()[1]
        val hour = date.get(Calendar.HOUR_OF_DAY)

        var match = false
        if (!getSupportLocales().isEmpty()) {
            for (i in 0 until getSupportLocales().size()) {
                // Only the language is compared, so en-US matches en-GB. An empty locale list
                // skips this loop and accepts any locale.
                if (getSupportLocales()[i]?.language == Locale.getDefault().language) {
                    match = true
                    break
                }
            }
        }
        Log.d("cjslog", "get custom type:${getCustomType()} $hour")

        Log.d("cjslog", "first enable:${enable()}")
        Log.d(
            "cjslog",
            "second:(getSupportLocales().isEmpty() || getSupportLocales()\n" +
                "            .getFirstMatch(arrayOf(Locale.getDefault().language)) != null) ${getSupportLocales().isEmpty() || match}"
        )
        Log.d("cjslog", "third:${getCustomType() == UserType.All || getCustomType() == userType}")
        Log.d("cjslog", "hour:${startTime.hour <= hour && (endTime.hour >= hour)}")
        return (enable()
            && (getSupportLocales().isEmpty() || match)
            && (getCustomType() == UserType.All || getCustomType() == userType)
            && startTime.hour <= hour && (endTime.hour >= hour))
    }

    private fun increaseShowCount() {
        showCount += 1
        KeyValue.defaultSharedPrefer()?.edit()?.putInt(KEY_RATE_SHOW_COUNT, showCount)?.apply()
    }

    /**
     * Granting has side effects before it returns true: the count is raised and the version is
     * stored, so each true result counts as one shown prompt.
     */
    override fun reviewPermission(): Boolean {
        if (matchJudgement()) {
            when (userType) {
                UserType.NewInstall -> {
                    // A new install is granted only its very first prompt; once showCount is above
                    // 0 this branch always returns false.
                    return if (showCount == 0) {
                        increaseShowCount()
                        updateCurrentVersion()
                        true
                    } else {
                        false
                    }
                }
                UserType.Regular -> {
                    // Missing preferences or a missing key give an empty string. Every value other
                    // than RATE_RESULT_BAD, including RATE_RESULT_GOOD, goes to the else branch.
                    when (val rateResult = KeyValue.defaultSharedPrefer()?.getString(KEY_RATE_RESULT, "") ?: "") {
                        RATE_RESULT_BAD -> {
                            // The stored version must be read before updateCurrentVersion
                            // overwrites it. Once written, the two versions are equal, and only
                            // a cancel whose time is reached can reopen the prompt.
                            val currentVersion = getAppVersionCode(context)
                            val appVersion = KeyValue.defaultSharedPrefer()
                                ?.getLong(KEY_LAST_VERSION_CODE, 0) ?: 0L
                            // Example: stored version 12 and current version 13 grant the prompt
                            // at once, whatever the cancel flags say.
                            if (currentVersion > appVersion) {
                                //代表跟新了不用管时间限制，直接弹窗
                                increaseShowCount()
                                updateCurrentVersion()
                                return true
                            } else {
                                val overCancelDays = KeyValue.defaultSharedPrefer()?.getBoolean(
                                    KEY_RATE_CANCEL_TIME_REACH,
                                    false
                                ) ?: false
                                // Both flags must be true. Clearing KEY_RATE_CANCEL afterwards
                                // means the next grant needs it set again.
                                if (overCancelDays && KeyValue.defaultSharedPrefer()?.getBoolean(KEY_RATE_CANCEL, false) == true) {
                                    //取消时间达到，弹窗
                                    increaseShowCount()
                                    updateCurrentVersion()
                                    KeyValue.defaultSharedPrefer()?.edit()?.putBoolean(KEY_RATE_CANCEL, false)?.apply()
                                    return true
                                }
                            }
                        }
                        else -> {
                            //用户没评过分
                            if (TextUtils.isEmpty(rateResult) && showCount == 0) {
                                increaseShowCount()
                                updateCurrentVersion()
                                return true
                            }
                            // After at least one show, only a cancel whose time is reached reopens
                            // the prompt.
                            if (showCount > 0) {
                                if(KeyValue.defaultSharedPrefer()?.getBoolean(KEY_RATE_CANCEL,false)?:false){
                                    val overCancelDays = KeyValue.defaultSharedPrefer()?.getBoolean(
                                        KEY_RATE_CANCEL_TIME_REACH,
                                        false
                                    ) ?: false
                                    if (overCancelDays) {
                                        //取消时间达到，弹窗
                                        increaseShowCount()
                                        updateCurrentVersion()
                                        KeyValue.defaultSharedPrefer()?.edit()?.putBoolean(KEY_RATE_CANCEL, false)?.apply()
                                        return true
                                    }
                                }
                            }

                        }
                    }
                }
                else -> {
                }
            }
        }
        // Reached when matchJudgement fails, for the unlisted UserType cases, and when no branch
        // grants.
        return false
    }
}
