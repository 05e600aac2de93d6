/*
 * Holds playback status details read by Jackson; every field is nullable, so a JSON null maps to
 * null.
 */
package com.dravovex.streamunlimitedapi.model.playlogic

import com.fasterxml.jackson.annotation.JsonProperty

data class ApiPlayLogicStatus(
    @JsonProperty("duration") val duration: Long?,
    @JsonProperty("playSpeed") val playSpeed: Double?,
    @JsonProperty("trackSizeBytes") val trackSizeBytes: Long?,
    @JsonProperty("timeSeek") val timeSeek: Boolean?,
    @JsonProperty("byteSeek") val byteSeek: Boolean?
)
