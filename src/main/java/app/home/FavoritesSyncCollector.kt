/*
 * Receives a fetched favorites list paired with a MAC address and writes the mapped items to the
 * media-server store when they differ from the stored favorites.
 */
package app.home

import com.dravovex.connect.favorites.model.FavoriteItem
import kotlinx.coroutines.flow.FlowCollector

class FavoritesSyncCollector(private val repository: FavoriteSyncRepository) : FlowCollector<Pair<List<FavoriteItem>?, String>> {
    override suspend fun emit(value: Pair<List<FavoriteItem>?, String>) {
        // A null list means nothing was fetched, so the emission is ignored.
        val fetchedItems = value.first ?: return
        ;
        val macAddress = value.second;

        val currentItems = repository.getFavorites(macAddress);
        // Fetched ids are dropped from syncedIds before the filter below reads the same set.
        repository.syncedIds.removeIf { id -> fetchedItems.any { it.id == id } }
        val newSyncItems = fetchedItems.filter { !repository.syncedIds.contains(it.id) }

        if (currentItems != newSyncItems) {
            // Items the mapper turns into null are left out of the replacement.
            repository.mediaServerApi.replaceByTypeItems(
                fetchedItems.mapNotNull { repository.mapper.map(macAddress, it) }
            )
        }
    }
}
