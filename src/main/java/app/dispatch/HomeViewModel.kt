package app.dispatch

import androidx.lifecycle.viewModelScope
import browse.BrowseEntry
import app.browser.Section
import app.browser.UpnpSearchSection
import com.dravovex.connect.R
import com.dravovex.connect.favorites.model.FavoriteItem
import com.dravovex.connect.mediabrowser.OneTimeEvent
import config.AppConfigHolder
import app.ui4.BaseViewModel
import app.ui4.DeviceStateHolder
import flows.ShortcutsTransform
import homemodel.HomeSection
import homemodel.HomeShortcutItem
import homestate.ShortcutsContent
import homestate.ShortcutsEmpty
import homestate.ShortcutsList
import homestate.ShortcutsState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.transformLatest
import resources.TextResource
import shortcuts.CloudShortcutHandler
import shortcuts.HomeFavoritesEditor
import app.home.InputSourceUpdater
import shortcuts.ShortcutsCombiner

class HomeViewModel(
    val title: HomeSection,
    appConfigHolder: AppConfigHolder,
    deviceStateHolder: DeviceStateHolder,
    val favoritesRepositoryUpdater: InputSourceUpdater,
    val radioRepository: CloudShortcutHandler,
    val airableRepository: HomeFavoritesEditor,
    val remoteRepository: NetworkShortcutHandler
) : BaseViewModel() {

    /**
     * The device flow is read once per click and is also the source of the shortcut list.
     */
    val sourceStates = deviceStateHolder.currentDevice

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

    val shortcuts: SharedFlow<ShortcutsState>

    val titleResource: TextResource

    init {
        val configFlow = MappedFlow(appConfigHolder.configFlow, 1)
        // filterNotNull skips device-less periods, and transformLatest cancels the previous
        // device's shortcut loading when the device changes.
        val sectionShortcuts = sourceStates.filterNotNull().transformLatest(ShortcutsTransform(null, this, 7))
        // combine emits only after both the config and the shortcuts have produced a value, and
        // distinctUntilChanged drops repeated config values.
        shortcuts = combine(
            MappedFlow(configFlow, 2).distinctUntilChanged(),
            sectionShortcuts,
            ShortcutsCombiner(2, null)
        ).shareIn(viewModelScope, SharingStarted.WhileSubscribed(5000), 1)

        // The ordinal order must match ShortcutClickAction; any other ordinal throws.
        val resId = when (title.ordinal) {
            0 -> R.string.home_kef_and_sol
            1 -> R.string.home_remote
            2 -> R.string.home_music_in_the_cloud
            3 -> R.string.home_radio_and_podcasts
            4 -> R.string.home_music_on_network
            else -> throw NoWhenBranchMatchedException()
        }
        titleResource = TextResource(resId)
    }

    /**
     * This suspends until the shared flow has a value, then flattens all three state shapes to a
     * plain list.
     */
    suspend fun currentShortcuts(): List<Any?> {
        return when (val state = shortcuts.first()) {
            is ShortcutsEmpty -> emptyList()
            is ShortcutsList -> state.items
            is ShortcutsContent -> state.content.items
        }
    }

    // favorites and browse entries other than the UPnP search open a dialog instead of playing directly
    fun opensDialog(item: HomeShortcutItem<*>, isEditing: Boolean): Boolean {
        var opens = false
        // Edit mode never opens a dialog, so clicks there always reach the repository.
        if (!isEditing) {
            val content = item.content
            if (content is FavoriteItem || content is BrowseEntry && content.section != UpnpSearchSection) {
                opens = true
            }
        }
        return opens
    }
}
