/*
 * Holds a floating-point min and max read from JSON, and extra keys are ignored. Parcelize
 * generates the Parcelable code, so the object can travel in Android Bundles and Intents.
 */
package com.dravovex.streamunlimitedapi.model

import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import kotlinx.parcelize.Parcelize

@JsonIgnoreProperties(ignoreUnknown = true)
@Parcelize
data class ApiEqApiRange(
        @JsonProperty("min")
        @get:JsonProperty("min")
        val min: Double,

        @JsonProperty("max")
        @get:JsonProperty("max")
        val max: Double
) : Parcelable
