package app.browse

import com.dravovex.connect.favorites.model.FavoriteItem

class FavoriteStatusMapper(val owner: FavoritesViewModel) {

    /**
     * Lists items in their order, each with its status. Only new items, or items whose status is
     * still unknown (null), are checked again. Entries missing from items are dropped, so a
     * removed favourite leaves the list; each step gives a new list, so the state sees a change.
     */
    suspend operator fun invoke(current: List<Pair<FavoriteItem, Boolean?>>, items: List<FavoriteItem>): List<Pair<FavoriteItem, Boolean?>> {
        val next = ArrayList<Pair<FavoriteItem, Boolean?>>()
        for (item in items) {
            val known = current.firstOrNull { element -> element.first.id == item.id }

            if (known == null || known.second === null) {
                next += item to owner.checkFavorite(item)
            } else {
                next += item to known.second
            }
        }

        return next
    }
}
