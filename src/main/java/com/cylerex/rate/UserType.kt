/*
 * Audience a rating prompt targets, decoded from integers by UserTypeDeserializer.
 */
package com.cylerex.rate

import androidx.annotation.Keep

@Keep
enum class UserType {
    NewInstall,
    Regular,
    All,
}
