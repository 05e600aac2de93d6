package com.dravovex.streamunlimitedapi.alerts

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue

/**
 * The frequency of an alarm's recurrence; with daily, the recurrence values name the ISO days of
 * the week it rings on. Constant names are the JSON strings.
 */
enum class AlarmRecurrence {
    @JsonEnumDefaultValue
    none,
    daily,
}
