/*
 * Names the physical input sources. standby is marked as Jackson's fallback for unknown names.
 */
package com.dravovex.streamunlimitedapi.model.settings

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue

enum class ApiPhysicalSource {
    @JsonEnumDefaultValue
    standby,
    wifi, bluetooth, tv, optical, coaxial, analog, usb
}
