package app.browse

import androidx.lifecycle.viewModelScope
import app.favorites.FavoriteValidityChecker
import app.favorites.FavoritesRepository2
import app.mediabrowser.FavoritesType
import app.paths.AppPaths
import app.ui.helpers.toFlowOf
import app.ui4.BaseViewModel
import app.ui4.DeviceStateHolder
import cloud.zalneren.StorageStatus
import app.result2.Err
import app.result2.Ok
import app.result2.get
import app.result2.map
import com.dravovex.connect.favorites.model.FavoriteItem
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.scan
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn

class FavoritesViewModel(
    scope: DeviceStateHolder,
    val favoritesType: FavoritesType,
    val repository: FavoriteValidityChecker,
    favoritesRepository: FavoritesRepository2
) : BaseViewModel() {

    private val currentState = MutableStateFlow<Any?>(null)

    val path = when (favoritesType) {
        FavoritesType.RADIO -> AppPaths.favoriteRadiosPath.path
        FavoritesType.PODCAST -> AppPaths.favoriteFeedsPath.path
    }

    /**
     * Lazily starts on the first subscriber and keeps running for the life of the scope.
     */
    val favoritesFlow = toFlowOf(scope)
        .map { it?.favorites }
        .map { it?.latest }
        .shareIn(viewModelScope, SharingStarted.Lazily, 1)

    /**
     * distinctUntilChanged skips emissions whose filtered list is unchanged.
     */
    val sourceFlow = favoritesRepository.itemsFlow.map { result ->
        result.map { items -> items.filter { it.type == favoritesType } }
    }.distinctUntilChanged().shareIn(viewModelScope, SharingStarted.WhileSubscribed(), 1)

    /**
     * A failed load yields an empty list, which leaves the accumulated statuses unchanged. Each
     * firmware emission also re-runs the mapper, so null statuses are checked again. scan first
     * emits its empty seed, and every step reuses the same list.
     */
    val state = combine(scope.firmwareFlow, sourceFlow) { _, favorites ->
            favorites.get() ?: emptyList()
        }.scan(ArrayList<Pair<FavoriteItem, Boolean?>>(), FavoriteStatusMapper(this)::invoke)
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList<Pair<FavoriteItem, Boolean?>>())

    /**
     * INVALID means the item is definitely bad (false). Any other error leaves the status unknown
     * (null) so it is checked again later.
     */
    suspend fun checkFavorite(item: FavoriteItem): Boolean? {
        return when (val r = repository.checkValidity(item)) {
            is Err -> if (r.error == StorageStatus.INVALID) false else null
            is Ok -> true
        }
    }
}
