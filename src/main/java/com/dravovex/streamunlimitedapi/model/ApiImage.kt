/*
 * Holds an image's height, width and URL as a Parcelable read from JSON, with unknown keys
 * ignored. The URL is kept as a plain string, and no check is made that the dimensions are
 * positive.
 */
package com.dravovex.streamunlimitedapi.model

import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import kotlinx.parcelize.Parcelize

@JsonIgnoreProperties(ignoreUnknown = true)
@Parcelize
data class ApiImage(
        @JsonProperty("height")
        @get:JsonProperty("height")
        val height: Int,

        @JsonProperty("width")
        @get:JsonProperty("width")
        val width: Int,

        @JsonProperty("url")
        @get:JsonProperty("url")
        val url: String
) : Parcelable
