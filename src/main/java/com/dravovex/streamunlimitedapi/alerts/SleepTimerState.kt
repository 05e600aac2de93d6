package com.dravovex.streamunlimitedapi.alerts

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue

/**
 * The state of a timer in the alerts list; the sleep timer runs while it is active. Constant names
 * are the JSON strings.
 */
enum class SleepTimerState {
    @JsonEnumDefaultValue
    inactive,
    active,
}
