/*
 * Marks one home section, named by a HomeSectionId, as hidden or shown; unknown JSON keys are
 * ignored when it is read.
 */
package com.dravovex.connect.home.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import home.HomeSectionId

@JsonIgnoreProperties(ignoreUnknown = true)
data class HomeSection(
    @JsonProperty("id") @get:JsonProperty("id") val id: HomeSectionId,
    @JsonProperty("isHidden") @get:JsonProperty("isHidden") val isHidden: Boolean
)
