package com.cylerex.rate.strategy.data

import androidx.annotation.Keep

/**
 * 1: new Install
 * 2: regular
 * other: All
 */
@Keep
enum class UserType {
    /**
     * Parsed from integer codes by UserTypeDeserializer, not by name.
     */
    NewInstall,
    Regular,
    All,
}
