/*
 * Lists the profile modes, which are serialized by their exact lowercase constant names.
 */
package com.dravovex.connect.equalizer.model

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue
import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
enum class ProfileMode {
    normal,

    /**
     * Used for unrecognised mode strings only when the mapper enables
     * READ_UNKNOWN_ENUM_VALUES_USING_DEFAULT_VALUE.
     */
    @JsonEnumDefaultValue
    expert
}
