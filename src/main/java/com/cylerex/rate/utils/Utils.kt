/*
 * Reads the installed app's own version code from PackageManager and returns 0 if the lookup
 * throws.
 */
package com.cylerex.rate.utils

import android.content.Context
import android.os.Build

/**
 * 获取 VersionCode
 */
fun getAppVersionCode(context: Context): Long {
    var versionCode: Long = 0
    val pm = context.packageManager
    try {
        val packageInfo = pm.getPackageInfo(
            context.packageName,
            0
        )
        // From Android P on, the full long code is read. Older releases expose only the int
        // versionCode, which is widened here.
        versionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            packageInfo.longVersionCode
        } else {
            packageInfo.versionCode.toLong()
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }


    return versionCode
}
