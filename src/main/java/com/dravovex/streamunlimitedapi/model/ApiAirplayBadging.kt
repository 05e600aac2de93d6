/*
 * Maps AirPlay badging strings to enum constants for Jackson. Serialization writes the display
 * string, and deserialization matches it exactly.
 */
package com.dravovex.streamunlimitedapi.model

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

enum class ApiAirplayBadging(val value: String) {
    UNKNOWN("unknown"),
    DOLBY_ATMOS("Dolby Atmos"),
    DOLBY_AUDIO("Dolby Audio");
    @JsonValue
    override fun toString(): String {
        return this.value
    }
    companion object {
        @JsonCreator
        @JvmStatic
        fun fromString(value: String): ApiAirplayBadging {
            // Matching is exact and case-sensitive, so "dolby atmos" or an empty string yields
            // UNKNOWN.
            return ApiAirplayBadging.entries.firstOrNull { it.value == value } ?: UNKNOWN
        }
    }
}
