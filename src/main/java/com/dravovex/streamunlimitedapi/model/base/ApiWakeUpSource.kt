/*
 * Names the wake-up source, and wakeup_default is marked as the fallback for unrecognized JSON
 * strings.
 */
package com.dravovex.streamunlimitedapi.model.base

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue

enum class ApiWakeUpSource {
    @JsonEnumDefaultValue wakeup_default,
    bluetooth,
    tv,
    optical,
    coaxial,
    analog,
    usb
}
