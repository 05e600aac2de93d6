/*
 * Deserializes a row change event: an add, remove or update at an index, with optional roles.
 */
package com.dravovex.streamunlimitedapi.model

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Extra JSON fields are skipped rather than failing deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class ApiRowEvent(
    @param:JsonProperty("type")
    @get:JsonProperty("type")
    val type: EventType,
    @param:JsonProperty("index")
    @get:JsonProperty("index")
    val index: Int,
    @param:JsonProperty("roles")
    @get:JsonProperty("roles")
    val roles: ApiRoles?,
) {

    enum class EventType {
        add,
        remove,
        update,
        /**
         * Catches unrecognized type strings, if the mapper enables enum default values.
         */
        @JsonEnumDefaultValue
        UNKNOWN
    }
}
