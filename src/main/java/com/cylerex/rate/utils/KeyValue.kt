/*
 * Typed values are stored in and read from one private SharedPreferences file through a companion
 * object. init must receive a Context first. Until then defaultSharedPrefer yields null, so put
 * writes nothing and get returns null for the supported types.
 */
package com.cylerex.rate.utils

import android.content.Context
import android.content.SharedPreferences

class KeyValue(name: String) {
    companion object {

        /**
         * Stays null until init runs, and a later init call replaces it.
         */
        private var application: Context? = null

        fun init(context: Context) {
            application = context
        }

        /**
         * The editor method is chosen from the reified type. Only String, Int, Float, Boolean and
         * Long are written, and any other type is dropped without error. apply saves
         * asynchronously.
         */
        inline fun <reified T : Any> put(key: String, value: T) {
            val preferences = defaultSharedPrefer()
            val editor = preferences?.edit()
            when (T::class) {
                String::class -> editor?.putString(key, value as String)?.apply()
                Int::class -> editor?.putInt(key, value as Int)?.apply()
                Float::class -> editor?.putFloat(key, value as Float)?.apply()
                Boolean::class -> editor?.putBoolean(key, value as Boolean)?.apply()
                Long::class -> editor?.putLong(key, value as Long)?.apply()
                else -> {

                }
            }
        }

        /**
         * A missing key yields defaultValue, but a null default for Int, Float, Boolean or Long
         * becomes 0, 0f, false or 0L, so get<Int>("k") returns 0, not null.
         */
        inline fun <reified T : Any> get(key: String, defaultValue: T? = null): T? {
            val prefer = defaultSharedPrefer()
            return when (T::class) {
                String::class -> {
                    prefer?.getString(key, defaultValue as? String)
                }
                Int::class -> {
                    prefer?.getInt(key, defaultValue as? Int ?: 0)
                }
                Float::class -> {
                    prefer?.getFloat(key, defaultValue as? Float ?: 0f)

                }
                Boolean::class -> {
                    prefer?.getBoolean(key, defaultValue as? Boolean ?: false)
                }
                Long::class -> {
                    prefer?.getLong(key, defaultValue as? Long ?: 0L)
                }
                else -> {
                    defaultValue
                }

            } as T?

        }

        /**
         * Opens the file named rating_sp on every call, and MODE_PRIVATE limits access to this
         * app.
         */
        fun defaultSharedPrefer(): SharedPreferences? {
            return application?.getSharedPreferences("rating_sp", Context.MODE_PRIVATE)
        }
    }

}
