/*
 * Arguments for adding external items to a play queue, mapped by Jackson; unknown JSON keys are
 * ignored when reading.
 */
package com.dravovex.streamunlimitedapi.model.playqueue

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class ApiPlayQueueAddExternalItemsArgs(
	@JsonProperty("plid") val plid: Int,
	@JsonProperty("items") val items: List<ExternalItem>,
	@JsonProperty("mode") val mode: String
)
