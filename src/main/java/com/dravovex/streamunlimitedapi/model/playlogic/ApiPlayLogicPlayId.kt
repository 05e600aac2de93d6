/*
 * Identifies a play session by a member id string and a Long timestamp, both non-nullable.
 */
package com.dravovex.streamunlimitedapi.model.playlogic

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Extra JSON keys inside the id object are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class ApiPlayLogicPlayId (
        @JsonProperty("systemMemberId")
        val systemMemberId: String,
        @JsonProperty("timestamp")
        val timestamp: Long
)
