/*
 * Wraps a JSON object's rolesKeys array as ApiRolesKey constants matched by name and ignores the
 * object's other properties.
 */
package com.dravovex.streamunlimitedapi.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class ApiRolesKeys(
        @JsonProperty("rolesKeys")
        @get:JsonProperty("rolesKeys")
        val rolesKeys: List<ApiRolesKey>
) {
}
