package app.home

import com.dravovex.connect.favorites.model.FavoriteItem
import androidx.room.withTransaction
import kotlinx.coroutines.flow.FlowCollector

/**
 * Receives fetched favorites paired with the model id and writes them to the database only
 * when they differ from the cached favorites of that model.
 */
class FavoritesSyncer(private val repository: FavoritesRepository) : FlowCollector<Pair<List<FavoriteItem>?, String>> {

    override suspend fun emit(value: Pair<List<FavoriteItem>?, String>) {
        syncFavorites(value)
    }

    suspend fun syncFavorites(pair: Pair<List<FavoriteItem>?, String>) {
        // A null list means nothing was fetched, so pending ids and the database are left
        // untouched.
        val asyncItems = pair.first ?: return
        val modelId = pair.second
        val cached = repository.getCachedFavorites(modelId)

        // Drop pending ids that are no longer in the fetched items, then leave out
        // the items whose ids are still pending locally.
        repository.pendingIds.removeIf { id -> asyncItems.none { it.id == id } }
        val confirmedItems = asyncItems.filter { it.id !in repository.pendingIds }

        // Only write to DB if the data actually changed (compares full lists including order).
        if (cached != confirmedItems) {
            // Only the comparison leaves out pending items. The entities are built from every
            // fetched item, and toEntity returning null drops an item.
            val entities = asyncItems.mapNotNull { repository.mapper.toEntity(modelId, it) }
            repository.api.database.withTransaction {
                repository.api.saveFavorites(entities)
            }
        }
    }
}
