package com.cylerex.rate

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.os.Looper
import androidx.startup.AppInitializer
import androidx.startup.InitializationProvider
import androidx.work.impl.WorkManagerImpl
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Starts the library as an app's process start would: the startup provider runs every initializer
 * of the merged manifest. Robolectric keeps static singletons from test to test, so the ones of
 * the previous test's process are dropped first.
 */
fun startApp(): Application {
    for (field in listOf(AppInitializer::class.java.getDeclaredField("sInstance"),
            WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance"),
            WorkManagerImpl::class.java.getDeclaredField("sDelegatedInstance"))) {
        field.isAccessible = true
        field.set(null, null)
    }
    Robolectric.setupContentProvider(InitializationProvider::class.java)
    return RuntimeEnvironment.getApplication()
}

fun ratingPrefs(): SharedPreferences =
    RuntimeEnvironment.getApplication().getSharedPreferences("rating_sp", Context.MODE_PRIVATE)

/** Runs what the main looper has queued, such as a dialog's show or dismiss. */
fun idle() = shadowOf(Looper.getMainLooper()).idle()
