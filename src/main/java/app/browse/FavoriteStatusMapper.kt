package app.browse

import com.dravovex.connect.favorites.model.FavoriteItem

class FavoriteStatusMapper(val owner: FavoritesViewModel) {

    /**
     * Mutates and returns current. Only new items, or items whose status is still unknown (null),
     * are checked again. Entries missing from items are kept.
     */
    suspend operator fun invoke(current: MutableList<Pair<FavoriteItem, Boolean?>>, items: List<FavoriteItem>): MutableList<Pair<FavoriteItem, Boolean?>> {
        for (item in items) {
            val knownIndex = current.indexOfFirst { element -> element.first.id == item.id }

            if (knownIndex == -1 || current[knownIndex].second === null) {
                val checkResult = owner.checkFavorite(item)
                if (knownIndex == -1) {
                    current += item to checkResult
                } else {
                    current[knownIndex] = item to checkResult
                }
            }
        }

        return current
    }
}
