package com.dravovex.streamunlimitedapi.model.base

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import com.dravovex.streamunlimitedapi.model.ApiRolesKey

/**
 * Request to set the value at a path with the given role
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.ALWAYS)
data class ApiRequestSetData<out T>
    (
        @param:JsonProperty("path") @get:JsonProperty("path") val path: ApiPath,
        @param:JsonProperty("role") @get:JsonProperty("role") val role: ApiRolesKey,
        @param:JsonProperty("value") @get:JsonProperty("value") val value: T
)
