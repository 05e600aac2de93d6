/*
 * Maps a JSON object that has a title and an ApiTypedValue value. Unknown keys are skipped on
 * reading, and the same key names are written back when serializing.
 */
package com.dravovex.streamunlimitedapi.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.dravovex.streamunlimitedapi.model.base.ApiTypedValue

@JsonIgnoreProperties(ignoreUnknown = true)
data class ApiEnumValue(
        @JsonProperty("title") @get:JsonProperty("title") val title: String,
        @JsonProperty("value") @get:JsonProperty("value") val value: ApiTypedValue
)
