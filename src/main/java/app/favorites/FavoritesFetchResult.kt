/*
 * Holds one fetch of favourites, with radios and podcasts kept apart.
 */
package app.favorites

import com.dravovex.connect.favorites.model.FavoriteItem

data class FavoritesFetchResult(
    val radios: List<FavoriteItem>,
    val podcasts: List<FavoriteItem>,
)
