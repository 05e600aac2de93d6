/*
 * Models a JSON error body nested under an "error" key, holding a title, name, message and
 * optional action reply; Jackson skips unknown keys at both levels.
 */
package com.dravovex.connect.player.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.dravovex.streamunlimitedapi.model.ApiActionReply

@JsonIgnoreProperties(ignoreUnknown = true)
data class GenericErrorResponse(
  @JsonProperty("error") val payload: Payload
) {

  /**
   * An empty companion lets extension functions be declared and called on GenericErrorResponse
   * itself.
   */
  companion object {}

  @JsonIgnoreProperties(ignoreUnknown = true)
  data class Payload(
    @JsonProperty("title") val title: String,
    @JsonProperty("name") val name: String,
    @JsonProperty("message") val message: String,
    @JsonProperty("actionReply") val actionReply: ApiActionReply?
  )
}
