/*
 * Streams favorites for a speaker into the given collector, with the source chosen by mode. Mode 0
 * combines the remote favorites, the home order and a connect flow, debounces the result and wraps
 * it in TransformedFlow with the MAC address. Any other mode observes media-server favorites for
 * that address.
 */
package app.home

import app.favorites.TransformedFlow
import app.connect.flow2.ConnectFlowLambda
import app.favorites2.FavoritesType
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.flowOf

class FavoritesFetchLambda(private val mode: Int, private val repository: FavoriteSyncRepository) {
    /**
     * In mode 0, _it must be a non-null String or the cast throws; other modes also accept null.
     */
    suspend operator fun invoke(collector: FlowCollector<Any?>, _it: Any?) {
        when (mode) {
            0 -> {
                val macAddress = _it as String

                TransformedFlow(
                    combine(
                        repository.remoteStorage.favoritesStateFlow,
                        repository.remoteStorage.homeOrderStateFlow,
                        ConnectFlowLambda(23, null)
                    ).debounce(100L),
                    macAddress, 3
                ).collect(collector)
            }
            else -> {
                val macAddress = _it as String?
                (macAddress?.let {
                    repository.mediaServerApi.observeByTypes(macAddress, listOf(FavoritesType.mediaServer))
                } ?: flowOf(listOf()))
                    .collect(collector)
            }
        }
    }
}
