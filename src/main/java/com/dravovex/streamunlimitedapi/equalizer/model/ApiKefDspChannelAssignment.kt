/*
 * Enumerates channel assignments, with none as the Jackson fallback for unrecognized values.
 */
package com.dravovex.streamunlimitedapi.equalizer.model

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue

enum class ApiKefDspChannelAssignment {
    @JsonEnumDefaultValue
    none, subwoofer, rearSurround
}
