/*
 * Polarity settings. Jackson maps unknown values to normal when its default-enum feature is on.
 */
package com.dravovex.streamunlimitedapi.equalizer.model

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue

enum class SubwooferPolarity {
    @JsonEnumDefaultValue
    normal,
    inverted
}
