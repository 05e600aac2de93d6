package app.contextmenu

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.browser.Action2
import app.browser.CloseContextMenu
import app.browser.ContextAction
import app.browser.ContextContent
import app.browser.ContextMenuItem
import app.browser.ContextScreen
import app.browser.DeleteCustomRadioForm
import app.browser.EditCustomRadioForm
import app.browser.ItemKind
import app.browser.PlaylistCreateForm
import app.browser.PlaylistSelectMenu
import app.browser.Screen
import app.customradio.ui.CustomRadioRepository
import app.customradio.ui.CustomRadioRepository2
import app.favorites2.FavoritesType
import app.home.HomeConfigRepository
import app.result2.Err
import app.result2.Ok
import app.result2.Result
import app.speaker5.fetchActionReplyAction
import app.storage.errors.StorageError
import app.ui4.DeviceStateHolder
import com.dravovex.connect.favorites.model.FavoriteItem
import com.dravovex.connect.logging.NoSpeakerConnectedException
import com.dravovex.connect.mediabrowser.customradio.model.CustomRadio
import com.dravovex.connect.mediabrowser.isCustom
import com.dravovex.connect.mediabrowser.isPodcast
import com.dravovex.connect.remotestorage.FavoritesRemoteStorage
import com.dravovex.streamunlimitedapi.model.ApiRoles
import com.dravovex.streamunlimitedapi.model.base.ApiId
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.base.string_
import java.util.UUID
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn
import queue.AddResult
import timber.log.Timber

/**
 * The context menu of one item: loads its menu screens from the speaker and runs the chosen
 * entry. The app's own entries (queue, the user's radio and podcast favourites, a server's home
 * entry) run here; the speaker's entries are its actions at their paths.
 */
class ContextMenuActionHandler(
    private val stateHolder: DeviceStateHolder,
    internal val browserRepository: BrowserRepository,
    private val favorites: FavoritesRemoteStorage,
    private val homeStations: FavoritesRemoteStorage,
    private val homeConfig: HomeConfigRepository,
    val sourcePath: String?,
    val initialRoles: ApiRoles?,
    private val customRadios: CustomRadioRepository,
    private val radioManager: CustomRadioRepository2,
) : ViewModel() {
    /**
     * The item the menu is for, as the speaker describes it at its path and completed by the roles
     * the menu was opened with; a menu opened with a path only (the player's) learns its item here.
     */
    val roles: StateFlow<ApiRoles?> = flow { ContextStartLoader(this@ContextMenuActionHandler) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /** The item, once there is one. */
    val requireRolesStateFlow: Flow<ApiRoles> = roles.filterNotNull()

    /** The menu screen at [itemPath] for [roles]; with no path, only the app's own entries. */
    suspend fun loadItem(roles: ApiRoles, itemPath: String?): Result<ContextAction, Throwable> =
        browserRepository.loadItemsAt(roles, itemPath)

    /** A container entry opens the menu screen at its path. */
    suspend fun fetchRolesByPath(roles: ApiRoles, path: String): Result<ContextAction, Throwable> =
        browserRepository.loadItemsAt(roles, path)

    /** Runs [item] for [roles]; the menu closes once it has run. */
    suspend fun runContextMenuAction(context: Context, item: ContextMenuItem, roles: ApiRoles): Result<ContextAction, Throwable> {
        val custom = item.link.startsWith("custom:")
        return when ((item.menuItemType as? Action2)?.type) {
            ItemKind.ADD_TO_PLAY_QUEUE -> addToQueue { it.playAppend(roles) }
            ItemKind.ADD_TO_PLAY_QUEUE_NEXT -> addToQueue { it.playNext(roles) }
            ItemKind.ADD_TO_FAVORITES -> if (custom) addFavorite(roles) else requestActionReply(item.link, roles)
            ItemKind.REMOVE_FROM_FAVORITES -> if (custom) removeFavorite(roles) else requestActionReply(item.link, roles)
            ItemKind.ADD_TO_HOME_SCREEN -> showOnHome(roles, true)
            ItemKind.REMOVE_FROM_HOME_SCREEN -> showOnHome(roles, false)
            ItemKind.EDIT_CUSTOM_STATION -> stationForm(roles) { EditCustomRadioForm(it) }
            ItemKind.DELETE_CUSTOM_STATION -> stationForm(roles) { DeleteCustomRadioForm(it) }
            // The app's other own entries (custom stations) are not the speaker's to run.
            else -> if (custom) Err(UnsupportedOperationException(item.link)) else requestActionReply(item.link, roles)
        }
    }

    /**
     * Activates the speaker's action at [path] for [roles]. The action may change what the
     * speaker lists for the item (its menu, its service's favourites), so the rows cached for the
     * item's service are read afresh next time.
     */
    suspend fun requestActionReply(path: String, roles: ApiRoles): Result<ContextAction, Throwable> {
        val connection = stateHolder.firmwareFlow.value
        val api = connection?.api
            ?: return Err(NoSpeakerConnectedException("Unable to run [$path] for ${roles.title}"))
        return when (val reply = api.fetchActionReplyAction(ApiPath(path))) {
            is Ok -> {
                roles.id?.let { connection.cache?.invalidate(it) }
                Ok(CloseContextMenu(null))
            }
            is Err -> Err(reply.errorOrNull)
        }
    }

    /** Creates the playlist of the speaker's create [form] under [name], with the item in it. */
    suspend fun requestActionReply(form: PlaylistCreateForm, name: String): Result<ContextAction, Throwable> =
        submitForm(form.textField.id, name, form.submitAction.id)

    /** Adds the item to the playlist whose value is [playlistId], chosen in the speaker's [menu]. */
    suspend fun sendStringUpdate(menu: PlaylistSelectMenu, playlistId: String): Result<ContextAction, Throwable> =
        submitForm(menu.playlistId, playlistId, menu.submitActionId)

    /** A speaker form takes its field's value first; its submit action then does the work. */
    private suspend fun submitForm(fieldPath: String, value: String, submitPath: String): Result<ContextAction, Throwable> {
        val api = stateHolder.firmwareFlow.value?.api
            ?: return Err(NoSpeakerConnectedException("Unable to submit [$submitPath]"))
        api.setValue(ApiPath(fieldPath), string_(value)).errorOrNull?.let { return Err(it) }
        return requestActionReply(submitPath, requireRolesStateFlow.first())
    }

    /** The stored station of [roles] in the form that edits or deletes it, shown over the menu. */
    private suspend fun stationForm(roles: ApiRoles, form: (CustomRadio) -> ContextContent): Result<ContextAction, Throwable> {
        val station = (roles.id as? ApiId.Custom)?.let { customRadios.getCustomRadio(it.id) }
            ?: return Err(NoSuchElementException("No stored station for ${roles.title}"))
        return Ok(Screen(roles, ContextScreen(station.id, station.title, form(station))))
    }

    /** Stores the station as its edit form left it; the menu closes either way. */
    suspend fun editCustomRadio(context: Context, radio: CustomRadio): ContextAction = closeAfter(radioManager.saveRadio(radio))

    /** Removes the station its delete form confirmed; the menu closes either way. */
    suspend fun deleteCustomRadio(context: Context, radio: CustomRadio): ContextAction = closeAfter(radioManager.removeRadio(radio))

    private fun closeAfter(result: Result<Unit, StorageError>): ContextAction {
        if (result is Err) Timber.w("Custom station not stored: %s", result.errorOrNull)
        return CloseContextMenu(null)
    }

    private suspend fun addToQueue(add: suspend (app.player.PlaybackController) -> AddResult): Result<ContextAction, Throwable> {
        val player = stateHolder.firmwareFlow.value?.player
            ?: return Err(NoSpeakerConnectedException("Unable to add to the play queue"))
        return when (add(player)) {
            AddResult.ADDED, AddResult.IN_PROGRESS -> Ok(CloseContextMenu(null))
            else -> Err(IllegalStateException("Not added to the play queue"))
        }
    }

    /**
     * The home configuration holds a media server as one entry, so a UPnP server is put on the
     * connected speaker's home screen, or taken off it, by showing or hiding that entry; a station
     * or a feed is put among the home's stations, or taken out.
     */
    private suspend fun showOnHome(roles: ApiRoles, visible: Boolean): Result<ContextAction, Throwable> {
        val path = roles.path?.path
        return if (path != null && homeConfig.setServerOnHome(path, visible)) Ok(CloseContextMenu(null))
        else if (visible) addFavorite(roles, homeStations) else removeFavorite(roles, homeStations)
    }

    /** A custom station has no path on the speaker; it is kept with its stream's address. */
    private suspend fun addFavorite(roles: ApiRoles, store: FavoritesRemoteStorage = favorites): Result<ContextAction, Throwable> {
        val item = FavoriteItem(
            UUID.randomUUID().toString(), roles.id!!.raw, roles.path?.path ?: roles.mediaData!!.resources!!.first().uri!!,
            if (roles.isCustom) FavoritesType.customRadio else if (roles.isPodcast) FavoritesType.airablePodcast else FavoritesType.airableRadio,
            roles.title.orEmpty(), emptyList(),
        )
        return when (val result = store.addFavorite(item.remoteId, item)) {
            is Ok -> Ok(CloseContextMenu(null))
            is Err -> Err(result.errorOrNull)
        }
    }

    private suspend fun removeFavorite(roles: ApiRoles, store: FavoritesRemoteStorage = favorites): Result<ContextAction, Throwable> {
        val stored = store.findByAirableId(roles.id!!.raw) ?: return Ok(CloseContextMenu(null))
        return when (val result = store.removeFavorite(stored.remoteId)) {
            is Ok -> Ok(CloseContextMenu(null))
            is Err -> Err(result.errorOrNull)
        }
    }
}
