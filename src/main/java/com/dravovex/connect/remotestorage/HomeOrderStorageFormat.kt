/*
 * Jackson wrapper holding the home order list under the key items; unknown fields in stored data
 * are ignored rather than failing deserialization.
 */
package com.dravovex.connect.remotestorage

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.dravovex.connect.remotestorage.model.HomeOrderItem

@JsonIgnoreProperties(ignoreUnknown = true)
internal data class HomeOrderStorageFormat(
    @param:JsonProperty("items")
    @get:JsonProperty("items")
    val items: List<HomeOrderItem>,
)
