/*
 * Predicate over FavoriteItem that matches any item whose id equals the id of the item given at
 * construction.
 */
package app.home

import com.dravovex.connect.favorites.model.FavoriteItem

internal class FavoriteItemMatcher(
    private val favoriteItem: FavoriteItem,
) : (FavoriteItem) -> Boolean {
    override fun invoke(other: FavoriteItem): Boolean {
        return matchesId(other)
    }

    fun matchesId(otherItem: FavoriteItem): Boolean {
        return otherItem.id == favoriteItem.id
    }

}
