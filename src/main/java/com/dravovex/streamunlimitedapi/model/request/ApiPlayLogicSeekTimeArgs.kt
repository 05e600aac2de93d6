/*
 * Wraps the target of a seek request as one JSON time field.
 */
package com.dravovex.streamunlimitedapi.model.request

import com.fasterxml.jackson.annotation.JsonProperty

data class ApiPlayLogicSeekTimeArgs(
        @JsonProperty("time") val time: Long,
)
