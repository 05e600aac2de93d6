package app.dispatch

import androidx.lifecycle.viewModelScope
import app.browser.BrowserEntry
import app.browser.Section
import app.browser.UpnpSearchSection
import com.dravovex.connect.R
import com.dravovex.connect.favorites.model.FavoriteItem
import com.dravovex.connect.mediabrowser.OneTimeEvent
import app.ui4.BaseViewModel
import app.ui4.DeviceStateHolder
import app.favorites.FavoriteRow as HomeShortcutItem
import home.HomeSectionId as HomeSection
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch
import app.media.Resource as TextResource
import app.home.CloudMusicUpdater as CloudShortcutHandler
import app.home.HomeFavoritesEditor
import app.home.InputSourceUpdater

/**
 * The editor of one home section's items: the section's items, shown ones first, and the outcome
 * of each edit. The music on network section's servers are not edited here.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class HomeViewModel(
    val title: HomeSection,
    deviceStateHolder: DeviceStateHolder,
    val favoritesRepositoryUpdater: InputSourceUpdater,
    val radioRepository: CloudShortcutHandler,
    val airableRepository: HomeFavoritesEditor,
) : BaseViewModel() {

    /**
     * The device flow is read once per click and is also the source of the shortcut list.
     */
    val sourceStates = deviceStateHolder.modelFlow

    /**
     * This starts as false, so no last-item warning shows until a click posts true.
     */
    val shortcutsState = MutableStateFlow(OneTimeEvent(false))
    /**
     * Null means no favorite dialog, and clearing it back to null closes the dialog.
     */
    val favoritesState = MutableStateFlow<OneTimeEvent<FavoriteItem>?>(null)

    val mediaBrowserState = MutableStateFlow<OneTimeEvent<Section>?>(null)

    val errorState = MutableStateFlow<OneTimeEvent<Any?>?>(null)

    val shortcuts: SharedFlow<List<HomeShortcutItem>>

    val titleResource: TextResource

    init {
        // filterNotNull skips device-less periods, and flatMapLatest cancels the previous
        // device's shortcut loading when the device changes; distinctUntilChanged drops repeated
        // lists.
        shortcuts = sourceStates.filterNotNull().flatMapLatest { device ->
            when (title) {
                HomeSection.REMOTE -> favoritesRepositoryUpdater.createInputSourcesFlow(device).map { it.sources }
                HomeSection.MUSIC_IN_THE_CLOUD -> radioRepository.sourcesFlow(device)
                HomeSection.RADIO_AND_PODCASTS -> airableRepository.favoritesFlow(device)
                else -> flowOf(emptyList())
            }
        }.distinctUntilChanged().shareIn(viewModelScope, SharingStarted.WhileSubscribed(5000), 1)

        // The toolbar shows the section's own title.
        val resId = when (title) {
            HomeSection.SOUNDS_OF_LIFE -> R.string.home_kef_and_sol
            HomeSection.REMOTE -> R.string.home_remote
            HomeSection.MUSIC_IN_THE_CLOUD -> R.string.home_music_in_the_cloud
            HomeSection.RADIO_AND_PODCASTS -> R.string.home_radio_and_podcasts
            HomeSection.MUSIC_ON_YOUR_NETWORK -> R.string.home_music_on_network
        }
        titleResource = TextResource(resId)
    }

    /** Removes the favourite its dialog confirmed, and closes the dialog. */
    fun onItemSelected(favorite: FavoriteItem) {
        favoritesState.value = null
        viewModelScope.launch { FavoriteActionCoroutine(this@HomeViewModel, favorite) }
    }

    /**
     * This suspends until the shared flow has a value.
     */
    suspend fun awaitSectionData(): List<HomeShortcutItem> = shortcuts.first()

    // favorites and media servers other than the UPnP search open a dialog instead of playing directly
    fun opensDialog(item: HomeShortcutItem, isEditing: Boolean): Boolean {
        var opens = false
        // Edit mode never opens a dialog, so clicks there always reach the repository.
        if (!isEditing) {
            val content = item.data
            if (content is FavoriteItem || content is Section && content !is BrowserEntry && content != UpnpSearchSection) {
                opens = true
            }
        }
        return opens
    }
}
