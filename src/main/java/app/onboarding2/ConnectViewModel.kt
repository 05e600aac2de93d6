package app.onboarding2

import android.Manifest
import android.content.Context
import android.os.Build
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.viewModelScope
import app.auth.SessionManager
import app.auth.userModel
import app.ble.wifi.SpeakerOnboardingClient
import app.ble.wifi.SpeakerWiFi
import app.bluetooth.BluetoothStateProvider
import app.collections.util.AppHelpers
import app.firmware2.FirmwareUpdateManager
import app.logging.Logger3
import app.result.Connect
import app.result.FlowOnboarding2
import app.result.ProgressState
import app.result.UserIntent
import app.speaker3.NonOnboardedSpeaker
import app.speaker3.WifiNetworkMonitor
import app.speaker5.SpeakerDevice
import app.ble.wifi.WifiEventKind
import com.juul.kable.State
import app.speakers.SpeakerDiscoveryManager
import app.ui4.BaseViewModel
import app.ui4.DeviceStateHolder
import com.dravovex.connect.mediabrowser.Event
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Holds the state of the Bluetooth onboarding: the BLE connection state, the user's intent and
 * the Wi-Fi credentials sent to the speaker.
 */
class ConnectViewModel(
    private val environment: SessionManager,
    val permissions: BluetoothStateProvider,
    val speakerRepository: WifiNetworkMonitor,
    val wifiRepository: DeviceStateHolder,
    val settings: SpeakerDiscoveryManager,
    private val statusSource: FirmwareUpdateManager
) : BaseViewModel() {

    /**
     * Opens the support dialog for the current user, passing 0 as the container id.
     */
    fun showScreen(context: Context, fragmentManager: FragmentManager, message: String) {
        AppHelpers.showSupportDialogDefaults(context, environment.getCurrentUser(), fragmentManager, 0, message, true)
    }

    /**
     * While null, connectToWifi and ConnectCoroutine skip discovery entirely.
     */
    var speaker: NonOnboardedSpeaker? = null

    /**
     * The current connection to the speaker.
     */
    var connection: SpeakerOnboardingClient? = null

    /**
     * The job that follows the speaker over Bluetooth; it ends once the speaker has joined the
     * Wi-Fi.
     */
    var job: Job? = null

    var wifi: SpeakerWiFi? = null

    /**
     * Whether the set-up ends as soon as the speaker reports that it joined the network, without
     * looking for it there; connectToWifi writes this once immediately and again after the
     * credentials are sent.
     */
    var secure: Boolean = false

    /**
     * Whether a connection to a speaker is currently being established.
     */
    val isConnecting = MutableStateFlow<Boolean>(false)

    /**
     * The current Bluetooth connection state of the onboarding.
     */
    val bleConnectionState = MutableStateFlow<ItemMessage>(BleIdle)

    /**
     * The latest user intent on the onboarding screen.
     */
    val userIntent = MutableStateFlow<UserIntent>(FlowOnboarding2)

    /**
     * Emits bleConnectionState only while isConnecting is true; when it turns false, flatMapLatest
     * cancels that collection and emits nothing.
     */
    val connectingState = isConnecting.flatMapLatest {
        if (it) bleConnectionState else emptyFlow()
    }

    /**
     * Starts holding an Event wrapping true.
     */
    val booleanEvent = MutableStateFlow(Event(true))

    /**
     * Asks for the speaker's Wi-Fi status at once, as after sending it the credentials, rather than
     * at the next poll.
     */
    private val statusChecks = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    fun connectToWifi(wifi: SpeakerWiFi, ssid: String?, secure: Boolean) {
        Logger3.log("ConnectWiFi $wifi [$secure]")

        // The intent and connecting state are set even when speaker is null and no discovery runs.
        setUserIntent(Connect(wifi, ssid))
        this.secure = secure
        this.wifi = wifi
        setBleConnectionState(WiFiConnecting(wifi.ssid))

        viewModelScope.launch {
            // Read inside the coroutine, so a speaker set after this call but before the launch
            // runs is used.
            val speaker = speaker ?: return@launch
            Logger3.log("Send credentials for ${speaker.speakerName}")
            connection?.loginWifi(wifi, ssid ?: "")
            statusChecks.tryEmit(Unit)
            (this@ConnectViewModel).secure = secure
            if (!secure) takeJoinedSpeaker(speaker, wifi)
        }
    }

    /**
     * Once the speaker reports that it joined [wifi], it is looked for on the phone's Wi-Fi for up
     * to a minute and taken as the user's speaker (saved with the account and connected); the
     * set-up then finishes on that connection, so what follows it works on the new speaker.
     */
    private suspend fun takeJoinedSpeaker(speaker: NonOnboardedSpeaker, wifi: SpeakerWiFi) {
        if (bleConnectionState.first { it == WiFiDisconnected || it == WrongPassword } == WrongPassword) return
        // The speaker has left the Bluetooth link for the Wi-Fi.
        job?.cancel()
        val connection = withTimeoutOrNull(60_000L) {
            val found = flow { settings.speakerState.collect(OnboardingFlowCollector(this, this@ConnectViewModel, 1)) }.filterNotNull().first()
            environment.userModel?.selectSpeaker(found as SpeakerDevice)
            flow { wifiRepository.firmwareFlow.collect(OnboardingFlowCollector(this, this@ConnectViewModel, 2)) }.filterNotNull().first()
        }
        if (connection == null) setBleConnectionState(WifiConnectionTimeout(wifi.ssid, speaker)) else setUserIntent(ProgressState.running)
    }

    fun onConnect(connection: SpeakerOnboardingClient) {
        // Replacing the connection makes flows from earlier connections fail the filter below.
        this.connection = connection
        Logger3.log("on connect")

        // Only Authorized transport states pass; combine then yields whether the connection is
        // Ready, and only a ready one goes on to the Wi-Fi list.
        job?.cancel()
        job = connection.bleClient.state
            .filterIsInstance<State.Connected>()
            .combine(connection.connectionState, { isPlain, state ->
                state
            })
            .filter { it }
            .onStart { connection.bleClient.connect() }
            .mapLatest { connection.getWifiList() }
            .onEach { Logger3.log("discover using $it") }
            .onEach { Logger3.log("on wifi services is ready for $connection") }
            // ignore results of a connection that has been replaced
            .filter { this.connection == connection }
            // The speaker's Wi-Fi status is polled every 15 seconds and read at once when asked.
            .flatMapLatest { wifis ->
                merge(flow { while (true) { emit(Unit); delay(15_000L) } }, statusChecks)
                    .map { wifis to (connection.getConnectionStatus()?.connectionState ?: WifiEventKind.UNKNOWN) }
            }
            .onEach { (wifis, status) -> WifiStateHandler(0, this)(wifis, status) }
            // A speaker that can't be reached over Bluetooth ends the set-up with its cause.
            .catch { cause -> speaker?.let { setBleConnectionState(DiscoveryTimeout(it, cause)) } }
            .launchIn(viewModelScope)
    }

    fun requiredPermissions(): List<String> {
        // From Android 12 Bluetooth scan and connect are runtime permissions; older versions need
        // BLUETOOTH plus fine location to scan.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            listOf(
                Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT
            )
        } else {
            listOf(
                Manifest.permission.BLUETOOTH,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
        }
    }

    /**
     * Sets the current connection state and logs the change.
     */
    fun setBleConnectionState(bleIdle: ItemMessage) {
        Logger3.log("setBleConnectionState $bleIdle")
        // A StateFlow skips values equal to the current one, so setting an equal state does not
        // re-emit.
        bleConnectionState.value = bleIdle
    }

    fun setUserIntent(userInteraction: UserIntent) {
        Logger3.log("setUserIntent $userInteraction")
        val newIntent = userInteraction
        // An intent equal to the current one is not re-emitted to collectors.
        userIntent.value = newIntent
    }
}
