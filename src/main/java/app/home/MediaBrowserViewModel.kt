/*
 * Holds the home screen's state as a ViewModel: section states built lazily by HomeSectionLoader,
 * a connection-error state from BackgroundTask, a Boolean shared from homeRepository.changesFlow,
 * and device flows from DeviceStateHolder. User actions arrive through sendMediaEvent,
 * onKefMediaServiceReady and playItem. The first two emit one-shot MediaEvent values on
 * eventChannel. playItem launches a ModelCodeUpdater in viewModelScope. Connection problems found
 * by onKefMediaServiceReady are posted as dialog requests to Listeners.eventBus instead of being
 * emitted.
 */
package app.home

import androidx.lifecycle.viewModelScope
import api.ApiItemFactory
import com.dravovex.connect.R
import com.dravovex.connect.mediabrowser.OneTimeEvent
import connectivity.ConnectivityChecker
import app.ui4.BaseViewModel
import app.ui4.DeviceStateHolder
import errors.ConnectionError
import errors.DeviceKind
import errors.DeviceRecord
import listeners.Listeners
import homemodel.HomeSection2
import homemodel.MediaCloudSearch
import homemodel.MediaEmpty
import homemodel.MediaEvent
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import ui.LocationResolver
import app.browser.Section
import permissions.PermissionChecker
import app.auth.SessionManager
import app.flow.SpeakerBinding
import app.compose2.ViewExtensions
import app.favorites.FavoriteItemValidator

class MediaBrowserViewModel(
    val speakerRepository: SessionManager,
    val stateHolder: DeviceStateHolder,
    val mediaRepository: SpeakerBinding,
    val homeConfigRepository: HomeConfigRepository,
    val connectionMonitor: InputSourceUpdater,
    val playbackController: HomeFavoritesEditor,
    val settingsStore: CloudMusicUpdater,
    val permissionChecker: PermissionChecker,
    val navigator: FavoriteItemValidator,
    connectivityChecker: ConnectivityChecker,
    val homeRepository: HomeEditState,
    val analytics: ApiItemFactory,
    val resources: LocationResolver
) : BaseViewModel() {
    // Each loader is itself the lazy initializer; the number selects the section it builds.
    val favoritesState by lazy(HomeSectionLoader(this, 6))
    val playerState by lazy(HomeSectionLoader(this, 2))
    val volumeState by lazy(HomeSectionLoader(this, 0))
    val sourceState by lazy(HomeSectionLoader(this, 1))
    val queueState by lazy(HomeSectionLoader(this, 3))
    val selectedSpeakerState by lazy(HomeSectionLoader(this, 4))
    val mediaItemsState by lazy(HomeSectionLoader(this, 5))
    val mediaBrowserState by lazy(HomeSectionLoader(this, 7))
    /**
     * Built the same lazy way; getConnectionErrorFlow casts it to StateFlow<ConnectionError?>, so
     * the loader must produce one.
     */
    val connectionErrorState by lazy(BackgroundTask(22, connectivityChecker, this))
    /**
     * Reads false until changesFlow first emits, and keeps the upstream collected for 5000 ms
     * after the last subscriber leaves, so a quick resubscribe does not restart it.
     */
    val uiState: StateFlow<Boolean> =
        homeRepository.changesFlow.stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5000),
            false
        )
    val isInitialized = true
    val devicesFlow = stateHolder.firmwareFlow
    val currentDeviceFlow = stateHolder.modelFlow
    /**
     * tryEmit never suspends, so whether a burst of events can be dropped depends on the buffer
     * eventFlow sets up.
     */
    val eventChannel: MutableSharedFlow<MediaEvent> = ViewExtensions.eventFlow()
    /**
     * Starts as MediaEmpty with an empty list before any result is set.
     */
    val toastFlow = MutableStateFlow<MediaCloudSearch>(MediaEmpty(emptyList()))

    fun getConnectionErrorFlow(): StateFlow<ConnectionError?> =
        connectionErrorState as StateFlow<ConnectionError?>

    /**
     * Wrapping in OneTimeEvent lets the collector handle each navigation event once.
     */
    fun sendMediaEvent(mediaEvent: HomeSection2) {
        eventChannel.tryEmit(MediaEvent(OneTimeEvent(mediaEvent)))
    }

    /**
     * Only no Wi-Fi, no speaker connection and missing permissions block the action. For example,
     * NO_WIFI_CONNECTION shows the Wi-Fi dialog, while a null error or any other error value lets
     * the section event through.
     */
    fun onKefMediaServiceReady(kefMediaService: Section) {
        val connectionError = getConnectionErrorFlow().value
        if (listOf(
                ConnectionError.NO_WIFI_CONNECTION,
                ConnectionError.NO_SPEAKER_CONNECTION,
                ConnectionError.NOT_ENOUGH_PERMISSIONS
            )
                .contains(connectionError)
        ) {
            // The list holds no null, so connectionError is non-null here and the dialog is always
            // shown.
            connectionError?.let {
                showConnectionErrorDialog(
                    it
                )
            }
        } else {
            eventChannel.tryEmit(MediaEvent(OneTimeEvent(kefMediaService)))
        }
    }

    /**
     * Runs in viewModelScope, so the update is cancelled if the ViewModel is cleared first.
     */
    fun playItem(item: HomeSection2, shouldRefresh: Boolean) {
        viewModelScope.launch {
            ModelCodeUpdater(this@MediaBrowserViewModel, item, shouldRefresh).update()
        }
    }

    companion object {
        // Picks the dialog by the error's ordinal; ordinals 0 and 3 both lead to the speaker list.
        fun showConnectionErrorDialog(connectionError: ConnectionError) {
            // Depends on the declaration order of ConnectionError, so reordering that enum changes
            // which dialog appears; ordinals above 4 post nothing.
            when (connectionError.ordinal) {
                0 -> DeviceRecord(
                    R.string.error_no_speaker_connection_dialog_title,
                    R.string.error_no_speaker_connection_dialog_message,
                    DeviceKind.GO_TO_SPEAKER_LIST
                )
                        .let { Listeners.eventBus.post(it) }
                1 -> DeviceRecord(
                    R.string.error_no_internet_connection_dialog_title,
                    R.string.error_no_internet_connection_dialog_message,
                    DeviceKind.GO_TO_INTERNET_SETTINGS
                )
                        .let { Listeners.eventBus.post(it) }
                2 -> DeviceRecord(
                    R.string.error_no_wifi_connection_dialog_title,
                    R.string.error_no_wifi_connection_dialog_message,
                    DeviceKind.GO_TO_WIFI_SETTINGS
                )
                        .let { Listeners.eventBus.post(it) }
                3 -> DeviceRecord(
                    R.string.error_no_speaker_connection_dialog_title,
                    R.string.error_no_speaker_connection_dialog_message,
                    DeviceKind.GO_TO_SPEAKER_LIST
                )
                        .let { Listeners.eventBus.post(it) }
                4 -> DeviceRecord(
                    R.string.error_firmware_update_in_progress_dialog_title,
                    R.string.error_firmware_update_in_progress_dialog_message,
                    DeviceKind.GO_TO_FIRMWARE_UPDATE
                )
                        .let { Listeners.eventBus.post(it) }
            }
        }
    }
}
