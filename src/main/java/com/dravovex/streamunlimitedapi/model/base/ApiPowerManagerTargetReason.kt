/*
 * Reasons for a power-manager target; none is the fallback for unknown JSON values when Jackson's
 * enum-default feature is on.
 */
package com.dravovex.streamunlimitedapi.model.base

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue

/**
 * Device PowerManager target reasons
 */
enum class ApiPowerManagerTargetReason {
    @JsonEnumDefaultValue none,
    userActivity,
    idleTimer,
    swUpdate,
    factoryReset,
    autoShutdown
}
