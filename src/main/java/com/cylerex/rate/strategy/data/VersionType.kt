/*
 * Names the two version modes the remote config can select.
 */
package com.cylerex.rate.strategy.data

import androidx.annotation.Keep

/**
 * 00: 普通
 * 01: 引导
 */
@Keep
enum class VersionType {
    Normal,
    Guidance,
}
