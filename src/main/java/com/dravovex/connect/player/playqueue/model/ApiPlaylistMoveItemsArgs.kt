/*
 * Carries a playlist id, a list of item numbers and a target value to; items keeps its given order
 * and duplicates, and each field keeps its key both ways.
 */
package com.dravovex.connect.player.playqueue.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class ApiPlaylistMoveItemsArgs(
  @JsonProperty("plid") @get:JsonProperty("plid") val plid: Int,
  @JsonProperty("items") @get:JsonProperty("items") val items: List<Int>,
  @JsonProperty("to") @get:JsonProperty("to") val to: Int
)
