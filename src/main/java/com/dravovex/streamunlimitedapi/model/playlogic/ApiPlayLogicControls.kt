/*
 * Describes, as a Jackson-bound value, which playback controls a play logic state reports as
 * available.
 */
package com.dravovex.streamunlimitedapi.model.playlogic

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The pause, next_ and previous flags are non-nullable, while the seek, rating and playMode
 * entries are nullable; the JSON key for next is literally next_.
 */
data class ApiPlayLogicControls(
   @JsonProperty("pause")
   val pause: Boolean,
   @JsonProperty("next_")
   val next_: Boolean,
   @JsonProperty("previous")
   val previous: Boolean,
   @JsonProperty("seekBytes")
   val seekBytes: Boolean?,
   @JsonProperty("seekTime")
   val seekTime: Boolean?,
   @JsonProperty("seekTrack")
   val seekTrack: Boolean?,
   @JsonProperty("like")
   val like: Boolean?,
   @JsonProperty("dislike")
   val dislike: Boolean?,
   @JsonProperty("playMode")
   val playMode: ApiPlayLogicPlayModesSupported?
)
