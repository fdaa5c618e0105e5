/*
 * Version modes for the prompt, decoded from integers by VersionTypeDeserializer.
 */
package com.cylerex.rate

import androidx.annotation.Keep

@Keep
enum class VersionType {
    Normal,
    Guidance
}
