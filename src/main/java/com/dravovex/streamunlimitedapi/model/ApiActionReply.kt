/*
 * A reply to an action: an optional event list plus a roles result, with unknown JSON fields
 * skipped.
 */
package com.dravovex.streamunlimitedapi.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class ApiActionReply(
    @JsonProperty("events")
    val events: List<ApiActionEvent>?,
    @JsonProperty("result")
    val result: ApiRoles?,
)
