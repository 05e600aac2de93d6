/*
 * Holds one flag saying whether favorites have been migrated, read from and written to JSON by
 * Jackson with unknown keys skipped.
 */
package com.dravovex.connect.remotestorage.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class FavoritesState(@JsonProperty("hasMigratedFavorites") @get:JsonProperty("hasMigratedFavorites") val hasMigratedFavorites: Boolean) {

    companion object {
        /**
         * Shared instance with the flag set to false.
         */
        @JvmField
        val DEFAULT = FavoritesState(false)
    }

}
