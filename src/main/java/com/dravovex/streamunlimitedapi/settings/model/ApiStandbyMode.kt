/*
 * Lists the standby timeout choices. standby_20mins is marked as Jackson's fallback for unknown
 * values.
 */
package com.dravovex.streamunlimitedapi.settings.model

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue

enum class ApiStandbyMode {
    @JsonEnumDefaultValue
    standby_20mins, standby_30mins, standby_60mins, standby_none
}
