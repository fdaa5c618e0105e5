/*
 * Returns this app's version code as a Long, or 0 if the lookup throws.
 */
package com.cylerex.rate

import android.content.Context
import android.os.Build

internal fun getAppVersionCode(context: Context): Long {
    val pm = context.packageManager
    return try {
        val pi = pm.getPackageInfo(context.packageName, 0)
        // longVersionCode needs API 28; earlier releases use the int versionCode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            pi.longVersionCode
        } else {
            pi.versionCode.toLong()
        }
    } catch (e : Exception) {
        e.printStackTrace()
        0L
    }
}
