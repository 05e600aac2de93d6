/*
 * Pairs an integer dsp range with a floating-point api range. This class does no conversion
 * between them, and because both nested types are Parcelable, the whole object can be parcelled.
 */
package com.dravovex.streamunlimitedapi.model

import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import kotlinx.parcelize.Parcelize

@JsonIgnoreProperties(ignoreUnknown = true)
@Parcelize
data class ApiEqTranslation(
        @JsonProperty("dsp")
        @get:JsonProperty("dsp")
        val dsp: ApiEqDspRange,

        @JsonProperty("api")
        @get:JsonProperty("api")
        val api: ApiEqApiRange
) : Parcelable
