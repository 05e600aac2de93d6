/*
 * Pairs an identifier of any type T with a hidden flag, so each home list reuses one shape.
 */
package com.dravovex.connect.home.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class HomeItem<T>(
    @JsonProperty("id") @get:JsonProperty("id") val id: T,
    @JsonProperty("isHidden") @get:JsonProperty("isHidden") val isHidden: Boolean
)
