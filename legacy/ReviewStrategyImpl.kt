/*
 * Decides whether a rating prompt may be shown, combining a show strategy and per-star action
 * strings parsed from Firebase Remote Config with a stored version code, show count and rating
 * result kept in KeyValue. The parsed configs live in companion state shared by all instances;
 * until initialize() has fetched and parsed them, enable() returns false and reviewPermission()
 * denies. reviewPermission() checks locale, user type and hour window first, then applies
 * per-user-type rules. Each granted prompt persists an incremented show count and the current
 * version code, turning the user Regular.
 */
package com.cylerex.rate

import android.content.Context
import android.text.TextUtils
import android.util.Log
import androidx.core.os.LocaleListCompat
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfig
import java.util.Calendar
import java.util.Locale

class ReviewStrategyImpl(private val context: Context) : ReviewStrategy {

    companion object {
        const val KEY_LAST_VERSION_CODE = "key_last_version_code"
        const val KEY_RATE_SHOW_COUNT = "key_rate_show_count"
        const val KEY_RATE_RESULT = "key_rate_result"
        const val RATE_RESULT_GOOD = "rate_result_good"
        const val RATE_RESULT_BAD = "rate_result_bad"

        const val RATE_SHOW_STRATEGY_KEY = "rate_show_strategy"
        const val RATE_ACTION_STRATEGY = "rate_action_strategy"

        /**
         * Stay null until a fetch succeeds and parsing does not throw; the getters then fall back
         * to their defaults.
         */
        private var mRateRemoteConfig: RateRemoteConfig? = null
        private var mRateRemoteAction: RateRemoteAction? = null

        fun initialize() {
            val remoteConfig: FirebaseRemoteConfig = Firebase.remoteConfig
            // Defaults from the XML resource are set before fetching, so getString has values even
            // before fetched ones activate.
            remoteConfig.setDefaultsAsync(R.xml.remote_config_rating)
            remoteConfig.fetchAndActivate()
                .addOnSuccessListener {
                    Log.d("cjslog","fetch on success")
                    val strategyStr = remoteConfig.getString(RATE_SHOW_STRATEGY_KEY)
                    Log.d("cjslog", "strategyStr:$strategyStr")
                    // runCatching turns a parse exception into null rather than crashing the
                    // success listener.
                    mRateRemoteConfig = runCatching { RateRemoteConfig.parse(strategyStr) }.getOrNull()
                    val remoteActionStr = remoteConfig.getString(RATE_ACTION_STRATEGY)
                    mRateRemoteAction = runCatching { RateRemoteAction.parse(remoteActionStr) }.getOrNull()
                }
        }
    }

    private var userType: UserType
    private var showCount: Int = 0
    init {
        val lastVersion = KeyValue.get(KEY_LAST_VERSION_CODE, 0L)
        // A stored version of 0 means none was ever written. Only a granted prompt writes it, so
        // the user stays NewInstall until the first prompt is shown.
        userType = if (lastVersion == 0L) UserType.NewInstall else UserType.Regular
        showCount = KeyValue.get(KEY_RATE_SHOW_COUNT, 0)
    }

    private fun updateCurrentVersion() {
        val currentVersion = getAppVersionCode(context)
        KeyValue.put(KEY_LAST_VERSION_CODE, currentVersion)
        userType = UserType.Regular
    }

    private fun matchJudgement(): Boolean {
        val cal = Calendar.getInstance()
        // no show window configured (e.g. remote config not fetched yet)
        if (getShowTime().size < 2) return false
        // Only the first two entries are used, and both hour bounds are inclusive: start 9 and end
        // 21 allow any time from 9:00 to 21:59.
        val startTime = getShowTime()[0]
        val endTime = getShowTime()[1]
        val hour = cal.get(Calendar.HOUR_OF_DAY)
        Log.d("cjslog", "get custom type:${getCustomType()} $hour")

        if (enable()) {
            // Passes only when the first match for the device language has that same language, and
            // the configured type is All or equals this user's type.
            if (getSupportLocales().getFirstMatch(arrayOf(Locale.getDefault().language))?.language == Locale.getDefault().language
                && (getCustomType() == UserType.All || getCustomType() == userType)
                && startTime.hour <= hour && endTime.hour >= hour
            ) {
                return true
            }
        }
        return false
    }

    private fun increaseShowCount() {
        showCount++
        KeyValue.put(KEY_RATE_SHOW_COUNT, showCount)
    }

    override fun reviewPermission(): Boolean {
        return if (matchJudgement()) {
            Log.d("cjslog", "inside")
            when (userType) {
                UserType.NewInstall -> {
                    // A new install is prompted at most once, while nothing has been shown yet.
                    if (showCount == 0) {
                        increaseShowCount()
                        updateCurrentVersion()
                        return true
                    }
                    return false
                }

                UserType.Regular -> {
                    // A Regular user is prompted once if no result is stored and nothing was
                    // shown. After a stored bad result, they are prompted again only when the app
                    // version rises: stored 40 and current 41 allow a prompt and store 41, so
                    // repeat calls deny until the next update.
                    val rateResult = KeyValue.get(KEY_RATE_RESULT, "")
                    if (TextUtils.isEmpty(rateResult) && showCount == 0) {
                        increaseShowCount()
                        updateCurrentVersion()
                        return true
                    }
                    if (rateResult == RATE_RESULT_BAD) {
                        val currentVersion = getAppVersionCode(context)
                        val lastVersion = KeyValue.get(KEY_LAST_VERSION_CODE, 0L)
                        if (currentVersion > lastVersion) {
                            increaseShowCount()
                            updateCurrentVersion()
                            return true
                        }
                    }
                    return false
                }
                // All is only a filter value from the config; userType is only ever set to
                // NewInstall or Regular.
                UserType.All -> return false
            }
        } else {
            return false
        }
    }

    override fun getSupportLocales(): LocaleListCompat {
        return mRateRemoteConfig?.country ?: LocaleListCompat.getEmptyLocaleList()
    }

    override fun enable(): Boolean {
        return mRateRemoteConfig?.enable ?: false
    }

    override fun getCustomType(): UserType {
        return mRateRemoteConfig?.custom ?: UserType.Regular
    }

    override fun getVersionType(): VersionType {
        return mRateRemoteConfig?.version ?: VersionType.Normal
    }

    override fun getShowTime(): List<EnableTime> {
        return mRateRemoteConfig?.showTime ?: listOf()
    }

    /**
     * These star-action getters return null until the action config has been fetched and parsed.
     */
    override fun getOneStarAction(): String? {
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
