/*
 * Holds the JSON arguments of a play request: type and mediaRoles must be given, and the other
 * fields default to null.
 */
package com.dravovex.streamunlimitedapi.model.request

import com.fasterxml.jackson.annotation.JsonProperty
import com.dravovex.streamunlimitedapi.model.ApiRoles

data class ApiPlayLogicPlayArgs(
        @JsonProperty("type") val type: ApiPlayArgsType,
        @JsonProperty("mediaRoles") val mediaRoles: ApiRoles,
        @JsonProperty("trackRoles") val trackRoles: ApiRoles? = null,
        @JsonProperty("index") val index: Int? = null,
        @JsonProperty("startPaused") val startPaused: Boolean? = null,
)
