/*
 * Wraps one string id as a Jackson JSON object; any other keys are ignored.
 */
package com.dravovex.connect.remotestorage.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class HomeOrderItem(@JsonProperty("id") @get:JsonProperty("id") val id: String)
