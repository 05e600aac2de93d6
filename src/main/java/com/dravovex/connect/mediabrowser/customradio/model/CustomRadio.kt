/*
 * Holds one custom radio entry as an immutable value that Jackson maps to and from JSON under
 * fixed keys, and that Android can pass between components as a Parcelable.
 */
package com.dravovex.connect.mediabrowser.customradio.model

import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonFormat
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import java.time.ZonedDateTime
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonIgnoreProperties(ignoreUnknown = true)
data class CustomRadio(
    @JsonProperty("id")
    @get:JsonProperty("id")
    val id: String,
    @JsonProperty("title")
    @get:JsonProperty("title")
    val title: String,
    @JsonProperty("url")
    @get:JsonProperty("url")
    val url: String,
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ssZ")
    @JsonProperty("date")
    @get:JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ssZ")
    @get:JsonProperty("date")
    val date: ZonedDateTime,
) : Parcelable
