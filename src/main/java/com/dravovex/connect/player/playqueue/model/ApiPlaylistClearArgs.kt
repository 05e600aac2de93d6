/*
 * Jackson argument body naming a playlist by plid; the getter annotation keeps the key "plid" when
 * serialized.
 */
package com.dravovex.connect.player.playqueue.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class ApiPlaylistClearArgs(@JsonProperty("plid") @get:JsonProperty("plid") val plid: Int)
