/*
 * Companion functions store and read simple values in the private "rating_sp" SharedPreferences
 * file. init must run first. Until then defaultSharedPrefer returns null, so put does nothing and
 * get returns null for the supported types. During a monkey test, both functions skip storage and
 * get returns the default.
 */
package com.cylerex.rate

import android.app.ActivityManager
import android.content.Context
import android.content.SharedPreferences

class KeyValue(name: String) {
    companion object {
        private var application: Context? = null

        fun init(context: Context) {
            this.application = context
        }

        inline fun <reified T> put(key: String, value: T) {
           if (ActivityManager.isUserAMonkey()) {
                return
            }
            defaultSharedPrefer()?.edit()?.apply {
                // Only String, Int, Float, Boolean and Long are written, and any other type leaves
                // storage untouched. Each write is committed asynchronously by the editor's apply.
                when (T::class) {
                    String::class -> putString(key, value as String).apply()
                    Int::class -> putInt(key, value as Int).apply()
                    Float::class -> putFloat(key, value as Float).apply()
                    Boolean::class -> putBoolean(key, value as Boolean).apply()
                    Long::class -> putLong(key, value as Long).apply()
                    else -> {}
                }
            }
        }

        inline fun <reified T> get(key: String, defValue: T? = null) : T? {
           if (ActivityManager.isUserAMonkey()) {
                return defValue
            }
            val prefer = defaultSharedPrefer()
            return when (T::class) {
                String::class -> prefer?.getString(key, defValue as? String) as? T
                // For numeric and Boolean types, a null default falls back to 0, 0f or false. A
                // missing key then returns that value rather than null.
                Int::class -> prefer?.getInt(key, defValue as? Int ?: 0) as? T
                Float::class -> prefer?.getFloat(key, defValue as? Float?: 0f) as? T
                Boolean::class -> prefer?.getBoolean(key, defValue as? Boolean?: false) as? T
                Long::class -> prefer?.getLong(key, defValue as? Long ?: 0L)  as? T
                else -> defValue
            }
        }

        fun defaultSharedPrefer() : SharedPreferences? {
            return application?.getSharedPreferences("rating_sp", Context.MODE_PRIVATE)
        }

    }


}
