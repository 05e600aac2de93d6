/*
 * Models player control requests as a closed set of subtypes, each tagged with a fixed control
 * name. Only play and seekTime also carry arguments.
 */
package com.dravovex.streamunlimitedapi.model.request

import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonUnwrapped

sealed class ApiRequestPlayerControl(

        @JsonProperty("control") val control: String,

) {

    object dislike : ApiRequestPlayerControl("dislike")

    object like : ApiRequestPlayerControl("like")

    object next : ApiRequestPlayerControl("next")

    object pause : ApiRequestPlayerControl("pause")

    data class play(
            @JsonProperty("playArgs") @JsonUnwrapped val playArgs: ApiPlayLogicPlayArgs
    ) : ApiRequestPlayerControl("play")

    object previous : ApiRequestPlayerControl("previous")

    /**
     * The seek fields are inlined the same way, beside control.
     */
    data class seekTime(
            @JsonProperty("seekTimeArgs") @JsonUnwrapped val seekTimeArgs: ApiPlayLogicSeekTimeArgs
    ) : ApiRequestPlayerControl("seekTime")

    object stop : ApiRequestPlayerControl("stop")

}
