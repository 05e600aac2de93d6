/*
 * Thumbnail image reference, a URL with integer width and height, mapped to JSON by Jackson; extra
 * JSON fields are ignored.
 */
package com.dravovex.connect.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class Thumbnail(
    @JsonProperty("url")
    @get:JsonProperty("url")
    val url: String,
    @JsonProperty("width")
    @get:JsonProperty("width")
    val width: Int,
    @JsonProperty("height")
    @get:JsonProperty("height")
    val height: Int,
)
