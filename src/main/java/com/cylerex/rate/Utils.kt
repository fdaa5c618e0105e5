package com.cylerex.rate

import android.content.Context
import android.os.Build

internal fun getAppVersionCode(context: Context): Long {
    val pm = context.packageManager
    return try {
        val pi = pm.getPackageInfo(context.packageName, 0)
        // API 28 added longVersionCode; older versions only expose the int versionCode.
        val code = if (Build.VERSION.SDK_INT >= 28) {
            pi.longVersionCode
        } else {
            pi.versionCode.toLong()
        }
        code
    } catch (e : Exception) {
        e.printStackTrace()
        // Any failure returns 0 instead of throwing.
        0L
    }
}
