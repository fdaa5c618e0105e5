/*
 * Checks that once the startup provider has run, a permitted new-install prompt writes its show
 * count into rating_sp.
 */
package com.cylerex.rate

import com.cylerex.rate.strategy.StandardStrategy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartupTest {

    @Test
    fun providerStartsKeyValueSoWritesLandInRatingSp() {
        val app = startApp()
        val strategy = StandardStrategy(app, """{"enable":true,"custom":0,"showTime":"0-24"}""", null)

        assertTrue(strategy.reviewPermission())
        assertEquals(1, ratingPrefs().getInt("key_rate_show_count", 0))
    }
}
