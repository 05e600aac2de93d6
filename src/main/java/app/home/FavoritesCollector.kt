/*
 * Follows the media server id, skipping repeated values, and collects the categories flow for the
 * current id into a FavoritesSyncCollector; a new id cancels the previous id's flow.
 */
package app.home

import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest

class FavoritesCollector(private val radioSection: FavoriteSyncRepository) {
    suspend fun collectFavorites() {
        radioSection.mediaServerIdFlow.distinctUntilChanged().flatMapLatest {
            // A null id maps to an empty flow, so nothing is collected until a non-null id
            // arrives.
            it?.let(radioSection::categoriesFlow) ?: emptyFlow()
        }.collect(FavoritesSyncCollector(radioSection))
    }
}
