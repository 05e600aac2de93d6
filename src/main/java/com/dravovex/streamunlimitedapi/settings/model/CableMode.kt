/*
 * Lists the speaker link modes. wireless, not wired, carries the Jackson unknown-value fallback.
 */
package com.dravovex.streamunlimitedapi.settings.model

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue

enum class CableMode {
    wired, @JsonEnumDefaultValue
    wireless
}
