/*
 * A Parcelable descriptor mapped by Jackson, in which format pairs with the nullable stringList
 * and range fields.
 */
package com.dravovex.streamunlimitedapi.model

import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue
import com.fasterxml.jackson.annotation.JsonProperty

import kotlinx.parcelize.Parcelize

@Parcelize
class ApiEqDescriptor (
    @get:JsonProperty(value = "format")
    @JsonProperty(value = "format")
    val format: Format,

    @get:JsonProperty("stringList")
    @JsonProperty("stringList")
    val stringList: MutableList<String>?,

    @get:JsonProperty("range")
    @JsonProperty("range")
    val range: Range?
) : Parcelable {
    @Parcelize
    data class Range (
        @get:JsonProperty(value = "min")
        @JsonProperty(value = "min")
        val min: Double,

        @get:JsonProperty(value = "max")
        @JsonProperty(value = "max")
        val max: Double,

        @get:JsonProperty(value = "step")
        @JsonProperty(value = "step")
        val step: Double
    ) : Parcelable

    enum class Format {
        range, boolean_, stringList,
        /**
         * Format strings Jackson does not know map here only when the mapper enables
         * READ_UNKNOWN_ENUM_VALUES_USING_DEFAULT_VALUE.
         */
        @JsonEnumDefaultValue
        UNKNOWN
    }
}
