/*
 * Request body that names a queue by queueId and gives the event subscriptions to add and to drop.
 * Unknown JSON fields are ignored on read, and both lists are non-null, so an empty list must be
 * sent when nothing changes on that side.
 */
package com.dravovex.streamunlimitedapi.model.base

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.dravovex.streamunlimitedapi.model.ApiEventSubscribe

@JsonIgnoreProperties(ignoreUnknown = true)
data class ApiRequestModifyQueue
    (
        @param:JsonProperty("queueId") @get:JsonProperty("queueId") val queueId: String?,
        @param:JsonProperty("subscribe") @get:JsonProperty("subscribe") val subscribe: List<ApiEventSubscribe>,
        @param:JsonProperty("unsubscribe") @get:JsonProperty("unsubscribe") val unsubscribe: List<ApiEventSubscribe>
)
