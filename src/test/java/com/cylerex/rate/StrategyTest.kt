/*
 * Robolectric tests of StandardStrategy: how its show and action JSON are parsed with fallbacks,
 * and when reviewPermission grants a prompt. The decision depends on enable, locale, user type,
 * hour and what rating_sp holds. Each test starts with a fresh app reporting version code 3, and
 * regularUser seeds a user already asked once in that version. A granted prompt updates the stored
 * show count and version, so repeated calls in one test see the earlier grant. The last test moves
 * the default time zone and locale, which tearDown restores.
 */
package com.cylerex.rate

import android.app.Application
import com.cylerex.rate.strategy.StandardStrategy
import com.cylerex.rate.strategy.data.EnableTime
import com.cylerex.rate.strategy.data.UserType
import com.cylerex.rate.strategy.data.VersionType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class StrategyTest {
    private lateinit var app: Application
    /**
     * The hour is read once when the test instance is built, and now is a window holding just that
     * hour.
     */
    private val hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
    private val now = "$hour-$hour"

    @Before
    fun setUp() {
        app = startApp()
        setVersionCode(3)
    }

    @After
    fun tearDown() {
        TimeZone.setDefault(null)
        Locale.setDefault(Locale.US)
    }

    private fun setVersionCode(code: Long) {
        // Changes the version code that the app's package info reports, which the tests compare
        // with key_last_version_code.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).longVersionCode = code
    }

    private fun strategy(config: String) = StandardStrategy(app, config, null)

    /** A user who was asked before, in version 3, with whatever else the test stores. */
    private fun regularUser(vararg flags: Pair<String, Any>) {
        val editor = ratingPrefs().edit().putLong("key_last_version_code", 3).putInt("key_rate_show_count", 1)
        for ((key, value) in flags) {
            // String values are stored as strings, and every other value is taken as a Boolean.
            if (value is String) editor.putString(key, value) else editor.putBoolean(key, value as Boolean)
        }
        editor.commit()
    }

    @Test
    fun standardStrategyParsesShowAndActionJson() {
        val strategy = StandardStrategy(app, """{"enable":true,"country":"en-US,fr","custom":1,"showTime":"9-21","version":1}""",
            """{"oneAction":"feedback","fiveAction":"store"}""")

        assertTrue(strategy.enable())
        assertEquals("en-US,fr", strategy.getSupportLocales().toLanguageTags())
        // custom 1 means NewInstall, 2 Regular and 3 All, and showTime 9-21 becomes the hours 9
        // and 21.
        assertEquals(UserType.NewInstall, strategy.getCustomType())
        assertEquals(listOf(EnableTime(9), EnableTime(21)), strategy.getShowTime())
        assertEquals(VersionType.Guidance, strategy.getVersionType())
        assertEquals("feedback", strategy.getOneStarAction())
        // An action missing from the JSON comes back as null.
        assertNull(strategy.getTwoStarsAction())
        assertEquals("store", strategy.getFiveStarsAction())
    }

    @Test
    fun otherCodesAndMalformedTimeFallBack() {
        // A showTime that does not parse as numbers falls back to 0-24.
        val regular = strategy("""{"custom":2,"showTime":"nine-21","version":2}""")
        assertEquals(UserType.Regular, regular.getCustomType())
        assertEquals(listOf(EnableTime(0), EnableTime(24)), regular.getShowTime())
        assertEquals(VersionType.Normal, regular.getVersionType())
        assertEquals(UserType.All, strategy("""{"custom":3}""").getCustomType())

        // Null configs give a disabled, Regular, Normal strategy with no locales and no actions.
        val defaults = StandardStrategy(app, null, null)
        assertFalse(defaults.enable())
        assertEquals(UserType.Regular, defaults.getCustomType())
        assertEquals(VersionType.Normal, defaults.getVersionType())
        assertTrue(defaults.getSupportLocales().isEmpty)
        assertEquals(listOf(EnableTime(0), EnableTime(24)), defaults.getShowTime())
        assertNull(defaults.getOneStarAction())

        // An empty or broken remote-config string falls back to the defaults too.
        for (broken in listOf("", "{enable")) {
            val fallback = StandardStrategy(app, broken, broken)
            assertFalse(fallback.enable())
            assertNull(fallback.getOneStarAction())
        }
    }

    @Test
    fun permissionNeedsEnableLanguageUserTypeAndHour() {
        // This builds a window that misses the current hour: at hour 10 it is 11-23, and at hour
        // 23 it is 0-22.
        val later = if (hour < 23) "${hour + 1}-23" else "0-${hour - 1}"
        assertFalse(strategy("""{"enable":false,"custom":0,"showTime":"$now"}""").reviewPermission())
        assertFalse(strategy("""{"enable":true,"country":"fr,de","custom":0,"showTime":"$now"}""").reviewPermission())
        // With no version stored yet, a Regular-only config refuses.
        assertFalse(strategy("""{"enable":true,"custom":2,"showTime":"$now"}""").reviewPermission())
        assertFalse(strategy("""{"enable":true,"custom":0,"showTime":"$later"}""").reviewPermission())
        // Refused requests leave the show count at 0.
        assertEquals(0, ratingPrefs().getInt("key_rate_show_count", 0))

        // The language alone has to match, and both ends of the hour window count.
        assertTrue(strategy("""{"enable":true,"country":"fr,en-GB","custom":1,"showTime":"$now"}""").reviewPermission())
    }

    @Test
    fun newInstallIsAskedOnceAndRecordsCountAndVersion() {
        val strategy = strategy("""{"enable":true,"custom":0,"showTime":"$now"}""")

        assertTrue(strategy.reviewPermission())
        assertEquals(1, ratingPrefs().getInt("key_rate_show_count", 0))
        assertEquals(3L, ratingPrefs().getLong("key_last_version_code", 0))
        // Both the second call and a new strategy are refused, so the once-only rule lives in
        // rating_sp.
        assertFalse(strategy.reviewPermission())
        assertFalse(strategy("""{"enable":true,"custom":0,"showTime":"$now"}""").reviewPermission())
    }

    @Test
    fun regularUserWithoutResultIsAskedOnce() {
        // A stored version code marks the user as regular. With no result stored they are asked,
        // and the stored version moves to 3.
        ratingPrefs().edit().putLong("key_last_version_code", 2).commit()
        val strategy = strategy("""{"enable":true,"custom":2,"showTime":"$now"}""")

        assertTrue(strategy.reviewPermission())
        assertEquals(3L, ratingPrefs().getLong("key_last_version_code", 0))
        assertFalse(strategy.reviewPermission())
    }

    @Test
    fun badResultAsksAgainAfterAnUpdateOrOnceCancelTimeIsReached() {
        regularUser("key_rate_result" to "rate_result_bad")
        val strategy = strategy("""{"enable":true,"custom":2,"showTime":"$now"}""")
        // A bad result in the same version refuses.
        assertFalse(strategy.reviewPermission())

        setVersionCode(4)
        // After an update to version 4 the user is asked again, the count goes to 2 and the stored
        // version to 4.
        assertTrue(strategy.reviewPermission())
        assertEquals(2, ratingPrefs().getInt("key_rate_show_count", 0))
        assertEquals(4L, ratingPrefs().getLong("key_last_version_code", 0))
        assertFalse(strategy.reviewPermission())

        // The cancel-time flag counts only with a cancel, and the cancel is used up by the prompt.
        ratingPrefs().edit().putBoolean("key_rate_cancel_time_reach", true).commit()
        assertFalse(strategy.reviewPermission())
        ratingPrefs().edit().putBoolean("key_rate_cancel", true).commit()
        assertTrue(strategy.reviewPermission())
        assertFalse(strategy.reviewPermission())
    }

    @Test
    fun otherResultsAskAgainOnlyAfterCancelAndItsTime() {
        // A good result with the time flag but no cancel refuses, and a cancel without the time
        // flag refuses too.
        regularUser("key_rate_result" to "rate_result_good", "key_rate_cancel_time_reach" to true)
        assertFalse(strategy("""{"enable":true,"custom":2,"showTime":"$now"}""").reviewPermission())

        regularUser("key_rate_cancel" to true, "key_rate_cancel_time_reach" to false)
        assertFalse(strategy("""{"enable":true,"custom":2,"showTime":"$now"}""").reviewPermission())
    }

    @Test
    fun defaultStrategyAsksAllUsersInDeviceLanguageFromEightToTwentyTwo() {
        val utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY)
        fun atLocalHour(local: Int) =
            TimeZone.setDefault(TimeZone.getTimeZone("GMT%+d".format((local - utcHour + 35) % 24 - 11)))
        Locale.setDefault(Locale.JAPAN)

        atLocalHour(23)
        // Hour 23 is refused and hour 22 is granted, so the window ends at 22 inclusive.
        assertFalse(DefaultReviewStrategy(app).reviewPermission())
        atLocalHour(22)
        assertTrue(DefaultReviewStrategy(app).reviewPermission())
        assertNull(DefaultReviewStrategy(app).getFiveStarsAction())
    }
}
