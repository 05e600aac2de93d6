package app.browse

import androidx.lifecycle.viewModelScope
import app.collections.util.AppHelpers.toFlowOf
import app.favorites.FavoriteValidityChecker
import app.favorites2.FavoritesType
import app.mediabrowser.MediaType
import app.paths.AppPaths
import app.ui4.BaseViewModel
import app.ui4.DeviceStateHolder
import favoritemodel.FavoriteValidity
import app.result2.Err
import app.result2.Ok
import app.result2.get
import app.result2.map
import com.dravovex.connect.favorites.model.FavoriteItem
import com.dravovex.connect.remotestorage.FavoritesRemoteStorage
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.scan
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn

/**
 * The favourites screen's list: the account's saved favourites of one type (the store the item
 * menu writes), sorted by title, each with whether the speaker still has it.
 */
class FavoritesViewModel(
    scope: DeviceStateHolder,
    val favoritesType: MediaType,
    val repository: FavoriteValidityChecker,
    favoritesRepository: FavoritesRemoteStorage
) : BaseViewModel() {

    private val currentState = MutableStateFlow<Any?>(null)

    val path = when (favoritesType) {
        MediaType.RADIO -> AppPaths.favoriteRadiosPath.path
        MediaType.PODCASTS -> AppPaths.favoriteFeedsPath.path
    }

    /** The type of the saved favourites listed: stations for the radio, feeds for the podcasts. */
    val category = when (favoritesType) {
        MediaType.RADIO -> FavoritesType.airableRadio
        MediaType.PODCASTS -> FavoritesType.airablePodcast
    }

    /**
     * The speaker's own favourites of this type, read again for each connection. Lazily starts on
     * the first subscriber and keeps running for the life of the scope.
     */
    val favoritesFlow = toFlowOf(scope.firmwareFlow)
        .map { it?.api?.getRows(ApiPath(path))?.valueOrNull?.rows }
        .shareIn(viewModelScope, SharingStarted.Lazily, 1)

    /**
     * distinctUntilChanged skips emissions whose filtered list is unchanged. Titles are compared
     * ignoring case.
     */
    val sourceFlow = favoritesRepository.favorites.map { result ->
        result?.map { items -> items.orEmpty().filter { it.type == category }.sortedWith(compareBy(String.CASE_INSENSITIVE_ORDER) { it.title }) }
    }.distinctUntilChanged().shareIn(viewModelScope, SharingStarted.WhileSubscribed(), 1)

    /**
     * A failed or pending load yields an empty list. Each firmware emission also re-runs the
     * mapper, so null statuses are checked again. scan first emits its empty seed.
     */
    val state = combine(scope.firmwareFlow, sourceFlow) { _, favorites ->
            favorites?.get() ?: emptyList()
        }.scan(emptyList<Pair<FavoriteItem, Boolean?>>(), FavoriteStatusMapper(this)::invoke)
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList<Pair<FavoriteItem, Boolean?>>())

    /**
     * INVALID means the item is definitely bad (false). Any other error leaves the status unknown
     * (null) so it is checked again later.
     */
    suspend fun checkFavorite(item: FavoriteItem): Boolean? {
        return when (val r = repository.checkValidity(item)) {
            is Err -> if (r.error == FavoriteValidity.INVALID) false else null
            is Ok -> true
        }
    }
}
