/*
 * Chooses, by the constructor's kind, which favorites flow feeds the collector, then forwards each
 * value from it. Kind 0 pairs the remote storage's favorites and home-order state flows, emits a
 * pair only after 100 ms without a newer one, and orders the favorites for the device via
 * applyHomeOrder. Any other kind observes the API's airableRadio, airablePodcast and customRadio
 * favorites for the device, sorted by order.
 */
package app.home

import com.dravovex.connect.favorites.model.FavoriteItem
import app.favorites2.FavoritesType
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

/** Selects the upstream favorites flow for the given model id and emits it into the collector. */
class RemoteStorageFetcher(
    private val kind: Int,
    private val repository: FavoritesRepository
) {
    suspend fun invokeFlow(
        collector: FlowCollector<List<FavoriteItem>>, modelId: Any?
    ) {
        when (kind) {
            0 -> {
                val deviceId = modelId as String?
                // Combines the stored favorites with the home order, debounced by 100 ms.
                val source = combine(
                    repository.remoteStorage.favoritesStateFlow,
                    repository.remoteStorage.homeOrderStateFlow,
                    ::Pair
                )
                    .debounce(100)
                    .map { it.applyHomeOrder(deviceId) }
                collector.emitAll(source)
            }

            else -> {
                val deviceId = modelId as String?
                val source = when {
                    // A null model id yields a single empty list, so the collector still receives
                    // one value.
                    deviceId == null -> flowOf(emptyList<FavoriteItem>())
                    else -> repository.api
                        .observeByTypes(
                            deviceId,
                            listOf(
                                FavoritesType.airableRadio,
                                FavoritesType.airablePodcast,
                                FavoritesType.customRadio
                            )
                        )
                        .map { it.sortedBy(FavoriteItem::order) }
                }
                collector.emitAll(source)
            }
        }
    }
}
