/*
 * Holds an error name and message parsed from JSON; either may be null, and unknown fields are
 * ignored.
 */
package com.dravovex.streamunlimitedapi.model.base

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class ApiError(
    @JsonProperty("name") val name: String?,
    @JsonProperty("message") val message: String?
)
