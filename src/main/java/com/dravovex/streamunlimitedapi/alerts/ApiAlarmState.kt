/*
 * Enumerates alarm states for Jackson, with inactive marked as the fallback for unrecognized
 * strings when the mapper reads unknown enums as defaults.
 */
package com.dravovex.streamunlimitedapi.alerts

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue
import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
enum class ApiAlarmState {
    @JsonEnumDefaultValue
    inactive,
    active,
    snoozed,
    ringing,
    disabled,
}
