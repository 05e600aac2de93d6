/*
 * Holds a deserialized play logic snapshot of identity, state, status, track position, role data,
 * controls and keep-alive fields, each bound to its JSON key by JsonProperty.
 */
package com.dravovex.streamunlimitedapi.model.playlogic

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.dravovex.streamunlimitedapi.model.ApiRoles
import com.dravovex.streamunlimitedapi.model.base.ApiError

/**
 * Unknown JSON keys are skipped rather than rejected, and every field is nullable, so a payload
 * carrying only some of these keys still maps; an error can arrive as plain text in error or as a
 * structured ApiError in error2.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class ApiPlayLogicData(
   @JsonProperty("playId")
   val playId: ApiPlayLogicPlayId?,
   @JsonProperty("state")
   val state: ApiPlayLogicState?,
   @JsonProperty("error")
   val error: String?,
   @JsonProperty("error2")
   val error2: ApiError?,
   @JsonProperty("status")
   val status: ApiPlayLogicStatus?,
   @JsonProperty("trackRoles")
   val trackRoles: ApiRoles?,
   @JsonProperty("numberOfTracks")
   val numberOfTracks: Int?,
   @JsonProperty("currentTrack")
   val currentTrack: Int?,
   @JsonProperty("queuePath")
   val queuePath: String?,
   @JsonProperty("mediaRoles")
   val mediaRoles: ApiRoles?,
   @JsonProperty("matchingMediaRoles")
   val matchingMediaRoles: List<ApiRoles>?,
   @JsonProperty("controls")
   val controls: ApiPlayLogicControls?,
   @JsonProperty("contextPath")
   val contextPath: String?,
   @JsonProperty("ratingPath")
   val ratingPath: String?,
   @JsonProperty("keepAlive")
   val keepAlive: Boolean?,
   @JsonProperty("pingSequenceNumber")
   val pingSequenceNumber: Int?
)
