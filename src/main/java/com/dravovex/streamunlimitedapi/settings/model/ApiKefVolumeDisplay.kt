package com.dravovex.streamunlimitedapi.settings.model

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue

/**
 * __volumeDisplay__ - This property represents kind of volume values to display.
 * If the value is not recognized then **unknown** will be returned.
 */
public enum class ApiKefVolumeDisplay {
    linear,
    precise,
    /**
     * Unrecognized values map here only if READ_UNKNOWN_ENUM_VALUES_USING_DEFAULT_VALUE is
     * enabled.
     */
    @JsonEnumDefaultValue
    unknown
}
