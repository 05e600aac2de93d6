/*
 * Has the same min and max shape as ApiEqApiRange, but with Int bounds, and it is Parcelable too.
 * Nothing here checks that min does not exceed max.
 */
package com.dravovex.streamunlimitedapi.model

import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import kotlinx.parcelize.Parcelize

@JsonIgnoreProperties(ignoreUnknown = true)
@Parcelize
data class ApiEqDspRange(
        @JsonProperty("min")
        @get:JsonProperty("min")
        val min: Int,

        @JsonProperty("max")
        @get:JsonProperty("max")
        val max: Int
) : Parcelable
