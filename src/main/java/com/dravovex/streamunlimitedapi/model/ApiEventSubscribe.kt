/*
 * Pairs an ApiPath with a SubscribeType as a JSON object. Neither field has a default, and the
 * getter annotations keep the path and type keys when the object is serialized.
 */
package com.dravovex.streamunlimitedapi.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.dravovex.streamunlimitedapi.model.base.ApiPath

@JsonIgnoreProperties(ignoreUnknown = true)
data class ApiEventSubscribe(
        @JsonProperty("path")
        @get:JsonProperty("path")
        val path: ApiPath,

        @JsonProperty("type")
        @get:JsonProperty("type")
        val type: SubscribeType
)
