/*
 * Pipes each non-null value of the repository's favorites flow through RemoteStorageFetcher, drops
 * results equal to the one before, and hands the rest to BrowseResult.
 */
package app.home

import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.transformLatest

class DeviceStateCollector(
    val repository: FavoritesRepository,
) {
    suspend fun collect(): Unit =
        repository.favoritesFlow
            .filterNotNull()
            .transformLatest(RemoteStorageFetcher(null, repository))
            .distinctUntilChanged()
            .collect(BrowseResult(repository))
}
