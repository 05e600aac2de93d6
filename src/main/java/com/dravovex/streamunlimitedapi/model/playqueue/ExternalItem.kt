/*
 * One external queue item holding only its nsdkRoles string; extra JSON keys are ignored.
 */
package com.dravovex.streamunlimitedapi.model.playqueue

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class ExternalItem(
	@JsonProperty("nsdkRoles") val nsdkRoles: String
)
