/*
 * Network stability ratings. idle is Jackson's fallback for unrecognized values when that feature
 * is enabled.
 */
package com.dravovex.streamunlimitedapi.model.network

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue

enum class ApiNetworkStability {
    @JsonEnumDefaultValue
    idle,
    good,
    average,
    poor,
    testing,
    error,
}
