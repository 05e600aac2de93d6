/*
 * Holds the location reply Jackson reads for an IP lookup: status, query, country and countryCode.
 * Unknown JSON keys are ignored. Each field is a nullable string, so a missing key leaves it null.
 */
package com.dravovex.locationbyip

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class IpLocation(
    @param:JsonProperty(value = "status") @get:JsonProperty(value = "status") val status: String?,
    @param:JsonProperty(value = "query") @get:JsonProperty(value = "query") val query: String?,
    @param:JsonProperty(value = "country") @get:JsonProperty(value = "country") val country: String?,
    @param:JsonProperty(value = "countryCode") @get:JsonProperty(value = "countryCode") val countryCode: String?
)
