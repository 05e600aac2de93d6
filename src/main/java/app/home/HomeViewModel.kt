package app.home

import android.view.View
import androidx.lifecycle.viewModelScope
import app.ui4.BaseViewModel
import app.auth.SessionManager
import app.browser.PodcastsLanding
import app.browser.RadioLanding
import app.favorites.FavoriteRow
import app.favorites.FavoriteValidityChecker
import app.favorites2.FavoritesType
import app.flow.SourceSwitcher
import app.media.ResourceId
import app.paths.AppPaths
import app.roles.ApiItemFactory
import app.result2.Ok
import app.media.Text
import app.auth.activeSessionStateFlow
import app.ui4.DeviceStateHolder
import com.dravovex.connect.R
import com.dravovex.connect.favorites.model.FavoriteItem
import com.dravovex.connect.home.model.HomeConfiguration
import com.dravovex.connect.home.model.HomeSection
import com.dravovex.connect.mediabrowser.OneTimeEvent
import com.dravovex.connect.remotestorage.FavoritesRemoteStorage
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.base.isRemoveFromFavoritesAction
import app.speaker5.fetchActionReplyAction
import home.HomeConfigurationDefaults
import favoritemodel.FavoriteValidity
import home.RadioPodcastData
import inputsource.ContentKey
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@OptIn(ExperimentalCoroutinesApi::class)
class HomeViewModel(
    sessionManager: SessionManager,
    val editState: HomeEditState,
    val homeConfigRepository: HomeConfigRepository,
    val stateHolder: DeviceStateHolder,
    private val accountFavorites: FavoritesRemoteStorage,
    private val validityChecker: FavoriteValidityChecker,
) : BaseViewModel() {

    /**
     * Null tasks are dropped, and the latest task is replayed to each new collector.
     */
    val uiState = sessionManager.activeSessionStateFlow
        .mapNotNull { it }
        .shareIn(viewModelScope, SharingStarted.Eagerly, 1)

    val isEditMode: StateFlow<Boolean> =
        editState.changesFlow.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /**
     * The connected speaker's model code; the home configuration is kept per model.
     */
    private val modelCode = stateHolder.modelFlow.map { it?.modelCode }

    /**
     * The connected speaker model's home configuration, or the default one without a speaker.
     */
    val configuration: StateFlow<HomeConfiguration> = modelCode
        .flatMapLatest { homeConfigRepository.speakerConfigFlow(it) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, HomeConfiguration.DEFAULT)

    /**
     * Paths the screen opens in the browser; each is handled once.
     */
    val navigationEvents = MutableSharedFlow<OneTimeEvent<String>>(extraBufferCapacity = 8)

    /**
     * Sections whose items the screen opens in their editor; each is handled once.
     */
    val editSectionEvents = MutableSharedFlow<OneTimeEvent<ServiceType>>(extraBufferCapacity = 8)

    fun editSection(type: ServiceType) {
        editSectionEvents.tryEmit(OneTimeEvent(type))
    }

    /**
     * Outside edit mode only the shown sections; in edit mode every section, the hidden ones after
     * the footer divider, so they can be added back.
     */
    fun homeItems(): Flow<List<HomeItem>> = combine(configuration, isEditMode) { config, editing ->
        val shown = config.sections.filterNot { it.isHidden }.map { SettingItem(it.id, false) }
        if (!editing) shown
        else {
            val hidden = config.sections.filter { it.isHidden }.map { SettingItem(it.id, true) }
            listOf(HomeItemGroup.Header) + shown + HomeItemGroup.Footer + hidden
        }
    }

    fun switchEditMode() {
        editState.setEditing(!editState.changedFlow.value)
    }

    /**
     * Back leaves edit mode first.
     */
    fun onBackPressed() {
        if (editState.changedFlow.value) editState.setEditing(false)
    }

    /**
     * Saved favourites the speaker no longer has; the screen offers to remove each one.
     */
    val invalidFavoriteEvents = MutableSharedFlow<OneTimeEvent<FavoriteItem>>(extraBufferCapacity = 8)

    /** Counts the speaker favourites taken out here, so the list reads them again. */
    private val speakerFavoritesChanged = MutableStateFlow(0)

    /**
     * Takes the speaker's favourite at [path] out through the remove action the speaker lists in
     * the favourite's context menu.
     */
    fun removeSpeakerFavorite(path: String) {
        viewModelScope.launch {
            val api = stateHolder.firmwareFlow.value?.api ?: return@launch
            val favorite = api.getRows(AppPaths.favoriteRadiosPath).valueOrNull?.rows.orEmpty().firstOrNull { it.path?.path == path }
            val menu = favorite?.context?.path?.let { api.getRows(it).valueOrNull?.rows }.orEmpty()
            menu.firstOrNull { it.id.isRemoveFromFavoritesAction }?.path?.let { api.fetchActionReplyAction(it) }
            speakerFavoritesChanged.value++
        }
    }

    /**
     * The radio and podcast shortcuts of the configuration, the stations the signed-in user put on
     * the home screen, then the speaker's radio favourites.
     */
    val favoritesState: Flow<List<FavoriteRow>> = combine(configuration, stateHolder.firmwareFlow, accountFavorites.favorites, speakerFavoritesChanged) { config, connection, saved, _ ->
        // KEF x SOL has a section of its own.
        val shortcuts = config.radiosAndPodcasts.filterNot { it.isHidden || it.id == RadioPodcastData.KefxSol }
            .map { radioPodcastRow(it.id) }
        val favorites = connection?.api?.getRows(AppPaths.favoriteRadiosPath)?.valueOrNull?.rows.orEmpty()
            .filter { it.path != null }
            .map { roles ->
                val item = FavoriteItem("", roles.path!!.path, roles.path!!.path, FavoritesType.airableRadio, roles.title.orEmpty(), emptyList())
                FavoriteRow(ResourceId(R.drawable.ic_home_radio), Text(item.title), item.path, data = item)
            }
        val account = (saved as? Ok)?.value.orEmpty()
            .map { FavoriteRow(ResourceId(R.drawable.ic_home_radio), Text(it.title), it.path, data = it) }
        shortcuts + account + favorites
    }

    val servicesState: Flow<List<FavoriteRow>> = configuration.map { config ->
        config.musicServices.filterNot { it.isHidden }.map {
            val entry = HomeConfigurationDefaults.browserEntryOf(it)
            FavoriteRow(entry.icon, entry.title, entry.path, data = entry)
        }
    }

    val mediaServersState: Flow<SectionItem> = configuration.map { config ->
        val servers = config.mediaServers.filterNot { it.isHidden }.map {
            val section = it.id.section()
            FavoriteRow(ResourceId(R.drawable.ic_home_nars), section.title, section.path, data = section)
        }
        // A hidden section can only be added back.
        SectionItem(servers, config.sections.none { it.id == ServiceType.MUSIC_ON_YOUR_NETWORK && it.isHidden })
    }

    val shortcutsState: Flow<RemoteSectionState> = configuration.map { config ->
        RemoteSectionState(config.inputSources.filterNot { it.isHidden }.map {
            FavoriteRow(ResourceId(it.id.resourceId), app.media.Resource(it.id.id), it.id.name, data = it.id)
        })
    }


    /**
     * An airable radio favourite plays on the speaker once it is checked there; one the speaker
     * no longer has is offered for removal instead. Anything else opens in the browser.
     */
    fun onRadioItemClicked(row: FavoriteRow, view: View?) {
        val item = row.data
        if (item is FavoriteItem && item.type == FavoritesType.airableRadio) {
            viewModelScope.launch {
                val player = stateHolder.firmwareFlow.value?.player ?: return@launch
                val validity = validityChecker.checkValidity(item)
                if (validity.errorOrNull == FavoriteValidity.INVALID) invalidFavoriteEvents.tryEmit(OneTimeEvent(item))
                if (validity !is Ok) return@launch
                player.playFromApiPath(ApiPath(item.path))
            }
        } else if (item is FavoriteItem && item.type == FavoritesType.customRadio) {
            // A custom station has no path on the speaker; it plays from its stream's address.
            viewModelScope.launch {
                stateHolder.firmwareFlow.value?.player?.playBroadcast(ApiItemFactory().createRoles(item.id.substringAfterLast('/'), item.title, item.path))
            }
        } else {
            openPath(row.path)
        }
    }

    fun onRadioMoreClicked() = openPath(RadioLanding.RADIO.path)
    fun onCloudMusicClicked(row: FavoriteRow) = openPath(row.path)
    fun onNetworkMusicClicked() = openPath(app.browser.UpnpSearchSection.path)
    fun onNetworkItemClicked(row: FavoriteRow, view: View?) = openPath(row.path)

    /**
     * Switches the speaker to the tapped input source, as the remote tab's buttons do.
     */
    fun onRemoteItemClicked(row: FavoriteRow) {
        val source = row.data as? ContentKey ?: return
        viewModelScope.launch {
            stateHolder.firmwareFlow.value?.activeScope?.get<SourceSwitcher>()?.switchSource(source, true)
        }
    }

    private fun openPath(path: String) {
        navigationEvents.tryEmit(OneTimeEvent(path))
    }

    fun onAddToCloudMusicClicked() = showSectionHidden(ServiceType.MUSIC_IN_THE_CLOUD, false)
    fun onRemoveFromCloudMusicClicked() = showSectionHidden(ServiceType.MUSIC_IN_THE_CLOUD, true)
    fun onSwapClickedForCollections() = moveSectionUp(ServiceType.MUSIC_IN_THE_CLOUD)
    fun onFavoritePodcastsAddClicked() = showSectionHidden(ServiceType.RADIO_AND_PODCASTS, false)
    fun onFavoritePodcastsRemoveClicked() = showSectionHidden(ServiceType.RADIO_AND_PODCASTS, true)
    fun onFavoritePodcastsEditClicked() = moveSectionUp(ServiceType.RADIO_AND_PODCASTS)
    fun onAddToMyMusicClicked() = showSectionHidden(ServiceType.MUSIC_ON_YOUR_NETWORK, false)
    fun onRemoveFromMyMusicClicked() = showSectionHidden(ServiceType.MUSIC_ON_YOUR_NETWORK, true)
    fun onSwapClickedForMusic() = moveSectionUp(ServiceType.MUSIC_ON_YOUR_NETWORK)

    /**
     * Hides or shows a section of the connected speaker model's home; hidden sections go last.
     */
    fun showSectionHidden(type: ServiceType, hidden: Boolean) {
        viewModelScope.launch {
            val model = modelCode.first() ?: return@launch
            homeConfigRepository.setSectionVisible(model, type, !hidden)
        }
    }

    /**
     * Removing a section from the home hides it; edit mode can add it back.
     */
    fun removeSection(type: ServiceType) = showSectionHidden(type, true)

    /**
     * Moves a section one place up among the sections.
     */
    fun moveSectionUp(type: ServiceType) {
        viewModelScope.launch {
            val model = modelCode.first() ?: return@launch
            val sections = ArrayList<HomeSection>(configuration.value.sections)
            val index = sections.indexOfFirst { it.id == type }
            if (index <= 0) return@launch
            sections.add(index - 1, sections.removeAt(index))
            homeConfigRepository.updateSections(model, sections)
        }
    }

}

/** The tile of a radio or podcast shortcut: the landing it opens. */
internal fun radioPodcastRow(item: RadioPodcastData): FavoriteRow =
    (if (item == RadioPodcastData.Podcasts) PodcastsLanding.PODCASTS else RadioLanding.RADIO)
        .let { FavoriteRow(it.icon, it.title, it.path, data = item) }
