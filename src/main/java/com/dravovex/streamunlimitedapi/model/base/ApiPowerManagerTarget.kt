/*
 * Power-manager target states; none becomes Jackson's fallback for unknown values when reading
 * unknown enum values as the default is enabled.
 */
package com.dravovex.streamunlimitedapi.model.base

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue

/**
 * Device Powermanager Targets
 */
enum class ApiPowerManagerTarget {
    booting,
    online,
    networkStandby,
    reboot,
    offline,
    halt,
    @JsonEnumDefaultValue none
}
