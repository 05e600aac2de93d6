/*
 * Carries a playlist id and a set of item numbers; as a Set, duplicate items collapse to one
 * before serializing as a JSON array.
 */
package com.dravovex.connect.player.playqueue.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class ApiPlaylistRemoveItemsArgs(
  @JsonProperty("plid") @get:JsonProperty("plid") val plid: Int,
  @JsonProperty("items") @get:JsonProperty("items") val items: Set<Int>
)
