/*
 * Describes how a value can be edited: the editor type, input hints such as placeholder, password
 * masking and multiline, and length limits. It also holds min/max, exclusive bounds and step, all
 * kept as strings. Every field is nullable, so an absent JSON key becomes null.
 */
package com.dravovex.streamunlimitedapi.model

import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import kotlinx.parcelize.Parcelize

/**
 * Unknown JSON keys are skipped, and Parcelize lets the object be passed in Android bundles.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Parcelize
data class ApiEdit(
    @JsonProperty("type")
    val type: ApiEditType?,
    @JsonProperty("password")
    val password: Boolean?,
    @JsonProperty("placeholder")
    val placeholder: String?,
    @JsonProperty("multiline")
    val multiline: Int?,
    @JsonProperty("pattern")
    val pattern: String?,
    @JsonProperty("minLength")
    val minLength: Int?,
    @JsonProperty("maxLength")
    val maxLength: Int?,
    @JsonProperty("min")
    val min: String?,
    @JsonProperty("max")
    val max: String?,
    @JsonProperty("minExclusive")
    val minExclusive: String?,
    @JsonProperty("maxExclusive")
    val maxExclusive: String?,
    @JsonProperty("step")
    val step: String?,
    @JsonProperty("enumPath")
    val enumPath: ApiPath?,
) : Parcelable
