/*
 * Carries one change notification for an ApiPath. It holds an item change type with a typed value
 * and roles, and a rows change type with old and new row versions and a list of ApiRowEvent
 * entries. Every field except path is nullable and defaults to null, so a missing key leaves only
 * that part empty.
 */
package com.dravovex.streamunlimitedapi.model

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.base.ApiTypedValue

@JsonIgnoreProperties(ignoreUnknown = true)
data class ApiEvent(
    @JsonProperty("path")
    @get:JsonProperty("path")
    val path: ApiPath,

    @JsonProperty("itemType")
    @get:JsonProperty("itemType")
    val itemType: ItemType? = null,

    @JsonProperty("rowsType")
    @get:JsonProperty("rowsType")
    val rowsType: RowsType? = null,

    @JsonProperty("itemValue")
    @get:JsonProperty("itemValue")
    val itemValue: ApiTypedValue? = null,

    @JsonProperty("roles")
    @get:JsonProperty("roles")
    val roles: ApiRoles? = null,

    @JsonProperty("rowsOldVersion")
    @get:JsonProperty("rowsOldVersion")
    val rowsOldVersion: Int? = null,

    @JsonProperty("rowsVersion")
    @get:JsonProperty("rowsVersion")
    val rowsVersion: Int? = null,

    @JsonProperty("rowsEvents")
    @get:JsonProperty("rowsEvents")
    val rowsEvents: List<ApiRowEvent>? = null
) {
    enum class ItemType {
        /**
         * JsonEnumDefaultValue maps an unrecognized string to none only when the ObjectMapper
         * enables READ_UNKNOWN_ENUM_VALUES_USING_DEFAULT_VALUE, and otherwise an unknown name
         * makes deserialization fail.
         */
        @JsonEnumDefaultValue
        none,
        remove,
        update
    }

    enum class RowsType {
        /**
         * Constant names are matched exactly against the JSON strings, so renaming one changes
         * what is read and written.
         */
        @JsonEnumDefaultValue
        none,
        remove,
        reset,
        update
    }
}
