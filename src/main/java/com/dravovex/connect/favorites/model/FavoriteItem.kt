/*
 * Holds one favorite entry for JSON exchange; all six properties are required constructor values
 * and none of them may be null.
 */
package com.dravovex.connect.favorites.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.dravovex.connect.model.Thumbnail
import app.favorites2.FavoritesType

/**
 * Unknown incoming keys are skipped, and each key is set on both the parameter and the getter so
 * reading and writing use one name.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class FavoriteItem(
    @JsonProperty("remoteId") @get:JsonProperty("remoteId") val remoteId: String,
    @JsonProperty("id") @get:JsonProperty("id") val id: String,
    @JsonProperty("path") @get:JsonProperty("path") val path: String,
    @JsonProperty("type") @get:JsonProperty("type") val type: FavoritesType,
    @JsonProperty("title") @get:JsonProperty("title") val title: String,
    @JsonProperty("thumbnails") @get:JsonProperty("thumbnails") val thumbnails: List<Thumbnail>
) {

    companion object {
    }
}
