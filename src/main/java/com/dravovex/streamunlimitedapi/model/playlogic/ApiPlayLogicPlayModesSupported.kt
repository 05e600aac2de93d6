/*
 * Holds Jackson-mapped flags saying which play modes are supported, each read from the JSON key of
 * the same name.
 */
package com.dravovex.streamunlimitedapi.model.playlogic

import com.fasterxml.jackson.annotation.JsonProperty

data class ApiPlayLogicPlayModesSupported(
    @JsonProperty("shuffle") val shuffle: Boolean,
    @JsonProperty("repeatOne") val repeatOne: Boolean,
    @JsonProperty("shuffleRepeatOne") val shuffleRepeatOne: Boolean,
    @JsonProperty("repeatAll") val repeatAll: Boolean,
    @JsonProperty("shuffleRepeatAll") val shuffleRepeatAll: Boolean
)
