package app.speaker5

import analytics.AnalyticsManager
import android.app.Application
import android.net.Network
import apiclient.SpeakerApiFactory
import app.result2.Err
import app.result2.Ok
import app.result2.Result
import app.result2.andThen
import app.result2.runCatching
import connection.NetworkObserver
import app.discovery.SpeakerConnector
import crash.CrashKey
import crash.setCrashKey
import discovery.SpeakerDiscovery
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import org.koin.android.ext.android.getKoin
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import rename.RenameCallback
import state.DeviceEvent
import state.DeviceState
import state.DeviceStateListener
import timber.log.Timber
import tracking.DeviceTracker
import ui.UiNotifier
import update.UpdateManager
import user.UserSession
import util.deviceStateOrNull
import util.speakerUrl
import java.util.concurrent.Executors

class DeviceManager(
    val application: Application,
    val speakerConnector: SpeakerConnector,
    val speakerDiscovery: SpeakerDiscovery,
    val updateManager: UpdateManager,
    val deviceTracker: DeviceTracker,
    deviceStateListener: DeviceStateListener,
    val uiNotifier: UiNotifier,
    val speakerStorage: SpeakerStorage,
    val userSession: UserSession,
    val apiFactory: SpeakerApiFactory,
    val networkObserver: NetworkObserver,
    val analyticsManager: AnalyticsManager,
) {
    val knownSpeakers = LinkedHashMap<String, SpeakerDevice>()
    val sessionScopes = LinkedHashMap<String, Scope>()
    val selectedSpeakerConnection = MutableStateFlow<SpeakerConnection>(EmptyState)
    val trackingJobs = LinkedHashMap<String, Job>()
    val speakers = MutableStateFlow<List<SpeakerDevice>>(emptyList())
    /**
     * Coroutines launched here run one at a time on a single thread. The SupervisorJob keeps one
     * failed child from cancelling the others.
     */
    val scope = CoroutineScope(SupervisorJob() + Executors.newFixedThreadPool(1).asCoroutineDispatcher())
    val mutex = Mutex()

    init {
        val startTime = System.currentTimeMillis()
        Timber.i("Initialize DEVICEMANAGER")
        // On startup, a stored selected ID with no stored speaker is cleared, and the state
        // becomes Idle.
        val selectedSpeakerId = speakerStorage.getSelectedSpeakerId(userSession.userId())
        if (selectedSpeakerId == null) {
            updateConnection(IdleState)
        } else {
            val speaker = speakerStorage.readSpeaker(userSession.userId(), selectedSpeakerId)
            if (speaker != null) {
                updateConnection(InitializingState(speaker))
            } else {
                speakerStorage.saveSelectedSpeakerId(userSession.userId(), null)
                updateConnection(IdleState)
            }
        }
        Timber.d("Initialized connection in state " + selectedSpeakerConnection.value)
        refreshSpeakers()
        // The listener is wired to startTracking before it is handed to the tracker, so tracker
        // state changes reach the handlers below.
        deviceStateListener.onStateChanged = { state, device, id -> startTracking(state, device, id) }
        deviceTracker.setListener(deviceStateListener)
        // Every speaker in each new list is cached. Speakers missing from a later list stay in
        // knownSpeakers.
        scope.launch { speakers.collect { list -> list.forEach { cacheSpeaker(it) } } }
        scope.launch { checkConnection() }
        Timber.i("Initialized DEVICEMANAGER time: " + (System.currentTimeMillis() - startTime) + " ")
    }

    private fun cacheSpeaker(device: SpeakerDevice) {
        knownSpeakers[device.id] = device
    }

    private suspend fun checkConnection() {
        mutex.withLock {
            val startTime = System.currentTimeMillis()
            val value = selectedSpeakerConnection.value
            Timber.i("Check connection to speaker $value")
            if (value !is ConnectedState) {
                return
            }
            val hasApi = value is ConnectedWithApiState
            val device = value.device
            val network = device.network
            val url = device.speakerUrl()
            withContext(Dispatchers.IO) {
                Timber.d("Connection $value to $url over $network (api: $hasApi) checked in ${System.currentTimeMillis() - startTime} ms")
            }
        }
    }

    private suspend fun establishConnection(device: SpeakerDevice, sessionId: String) {
        Timber.i("establishConnection to $device")
        speakerStorage.saveSpeaker(userSession.userId(), device)
        val result = speakerConnector.connect(device)
        // A connect result without a network throws here. The speaker has already been saved by
        // then.
        val network = result.network!!
        // createConnectedState looks the scope up by device.id. This session ID must equal the
        // device ID, or building the state throws.
        if (sessionScopes.containsKey(sessionId)) {
            Timber.w("createKoinScope: scope already exists for session with ID '%s'", sessionId)
        } else {
            Timber.i("createKoinScope: session ID = '%s'", sessionId)
            val sessionScope = application.getKoin().getOrCreateScope(sessionId, named("scope_speaker_session"))
            val url = device.speakerUrl()
            Timber.i("Connecting by url $url")
            val api = apiFactory.create(url.apiUrl.normalUrl, network.socketFactory)
            sessionScope.declare(api)
            sessionScope.declare(device.model)
            sessionScope.declare(device.firmwareVersion)
            sessionScopes[sessionId] = sessionScope
        }
        // When the scope already existed, the API declared by the earlier call is reused and not
        // rebuilt for the new network.
        val connectedState = createConnectedState(device, result.network, result.hasApi)
        updateConnection(connectedState)
        Timber.i("establishConnection ended to $device")
        withContext(Dispatchers.IO) {
            Timber.d("Connected to ${device.id} via ${result.network}, state $connectedState")
        }
        setCrashKey(CrashKey.SPEAKER_MAC_ADDRESS, device.macAddress)
        setCrashKey(CrashKey.SPEAKER_MODEL, device.model.model.friendlyName())
        setCrashKey(CrashKey.FIRMWARE_VERSION, device.firmwareVersion.full)
    }

    private suspend fun resolveSpeaker(device: SpeakerDevice, id: String): SpeakerDevice {
        Timber.i("Starting to resolve speaker %s", id)
        try {
            val resolved = withContext(Dispatchers.IO) {
                // A cached copy from storage or an earlier connect takes precedence over the
                // passed device.
                knownSpeakers[id] ?: device
            }
            Timber.i("Speaker was resolved %s", resolved)
            return resolved
        } catch (e: Throwable) {
            Timber.e(e, "Failed to resolve speaker")
            throw e
        }
    }

    private fun startTracking(state: DeviceState, device: SpeakerDevice, id: String): Job {
        Timber.i("Starting speaker tracking %s at state %s", device, state)
        // Handlers follow the declaration order of the tracking states
        return when (state.ordinal) {
            0 -> scope.launch { cacheSpeaker(device) }
            1 -> scope.launch { onConnectionError(id) }
            2 -> scope.launch { disconnect(id) }
            3 -> scope.launch { resolveSpeaker(device, id) }
            4, 6 -> scope.launch { closeSessionScope(id) }
            5 -> scope.launch { establishConnection(device, id) }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    fun createConnectedState(device: SpeakerDevice, network: Network?, hasApi: Boolean): ConnectedState {
        val sessionScope = sessionScopes[device.id]
        if (sessionScope == null) {
            // Throwing here means no connected state is published without a session scope.
            closeSessionScope(device.id)
            Timber.w("Building device connection without scope")
            throw IllegalStateException("Building device connection without scope")
        }
        if (hasApi) {
            return ConnectedWithApiState(SpeakerSession(device, network, sessionScope, device.id))
        }
        return ConnectedWithoutApiState(device)
    }

    fun closeSessionScope(sessionId: String) {
        Timber.i("closeKoinScope: session ID = '$sessionId'")
        // Closing an unknown session is a no-op.
        sessionScopes.remove(sessionId)?.close()
    }

    fun connect(device: SpeakerDevice) {
        val value = selectedSpeakerConnection.value
        // Connecting to the device that is already connected leaves state and tracker untouched.
        if (value is ConnectedState && value.device.id == device.id) {
            Timber.i("Reconnecting to currently connected device. Do nothing")
            return
        }
        // The state goes to Initializing before tracker events are sent, so observers never see
        // the old device during the switch.
        updateConnection(InitializingState(device))
        val trackedDevice = deviceTracker.trackedDevices().firstOrNull { it.id == device.id }
        if (trackedDevice != null) {
            Timber.i("Reconnection of current device")
            // For a device the tracker already follows, the error event comes first and then
            // resolving, so tracking restarts from resolution.
            onConnectionError(device.id)
            deviceTracker.sendEvent(device.id, DeviceEvent.ON_RESOLVING)
        } else {
            Timber.i("Connection of new device")
            knownSpeakers[device.id] = device
            // A new device is registered as KNOWN before ON_CONNECT is sent to it.
            deviceTracker.setState(device.id, DeviceState.KNOWN)
            deviceTracker.sendEvent(device.id, DeviceEvent.ON_CONNECT)
            refreshSpeakers()
        }
    }

    suspend fun connectByAddress(host: String, port: Int, expectedId: String?): Result<Unit, Throwable> {
        return runCatching {
            // A resolve that takes longer than 5000 ms is cancelled, and the failure comes back as
            // an Err.
            withTimeout(5000L) { speakerConnector.resolve(host, port) }
        }.andThen { result ->
            result.andThen { device ->
                if (expectedId != null && device.id != expectedId) {
                    Err(
                        IllegalStateException(
                            "Wrong device on that address [$host:$port] expected $expectedId received ${device.id}"
                        )
                    )
                } else {
                    selectSpeaker(device)
                    Ok(Unit)
                }
            }
        }
    }

    fun onConnectionError(id: String) {
        deviceTracker.sendEvent(id, DeviceEvent.ON_CONNECTION_ERROR)
    }

    fun currentConnection(): SpeakerConnection {
        var value = selectedSpeakerConnection.value
        // While any update is active, the connection is reported as Disconnected for its device.
        // The stored state itself is unchanged.
        if (updateManager.activeUpdates.value.isNotEmpty()) {
            val deviceState = value.deviceStateOrNull()
            if (deviceState != null) {
                value = DisconnectedState(deviceState.device)
            }
        }
        return value
    }

    fun disconnect(deviceId: String) {
        deviceTracker.sendEvent(deviceId, DeviceEvent.ON_DISCONNECT)
    }

    fun refreshSpeakers() {
        val userId = userSession.userId()
        val list = speakerStorage.readAllSpeakers(userId)
        speakers.value = list
    }

    suspend fun renameSpeaker(device: SpeakerDevice, name: String, callback: RenameCallback) {
        val value = selectedSpeakerConnection.value
        // Renaming needs a connection with an API, since the name is set on the device first.
        if (value !is ConnectedWithApiState) {
            Timber.i("failed to rename speaker: speaker is not connected")
            callback.onFailure(RenameError.NOT_CONNECTED)
            return
        }
        val settingsCalls = value.session.settingsCalls()
        if (settingsCalls == null) {
            Timber.w("failed to rename speaker: SettingsCalls is null")
            callback.onFailure(RenameError.SETTINGS_UNAVAILABLE)
            return
        }
        Timber.d("rename speaker: start..")
        val startTime = System.currentTimeMillis()
        try {
            settingsCalls.deviceName.set(name)
        } catch (e: Exception) {
            val took = System.currentTimeMillis() - startTime
            Timber.w(e, "failed to rename speaker: $e, took $took ms")
            callback.onFailure(RenameFailure(e))
            return
        }
        val userId = userSession.userId()
        // The name is stored only after the device accepted it. first throws if the speaker is
        // absent from storage.
        val speaker = speakerStorage.readAllSpeakers(userSession.userId()).first { it.id == device.id }
        speakerStorage.saveSpeaker(userId, speaker.copy(name = name))
        refreshSpeakers()
        val took = System.currentTimeMillis() - startTime
        Timber.i("rename speaker: done, took %s ms", took)
        callback.onSuccess()
    }

    fun selectSpeaker(device: SpeakerDevice) {
        val userId = userSession.userId()
        // The selected ID is persisted before connecting. An existing stored record is kept, so a
        // saved name is not overwritten.
        speakerStorage.saveSelectedSpeakerId(userId, device.id)
        if (speakerStorage.readSpeaker(userSession.userId(), device.id) == null) {
            speakerStorage.saveSpeaker(userSession.userId(), device)
        }
        val value = selectedSpeakerConnection.value
        Timber.d("selectedSpeaker $device CurrentConnection $value")
        // For a different device, the old one is disconnected before the new one is connected. For
        // the same device, connect is called again.
        when {
            value == EmptyState || value == IdleState -> connect(device)
            value is InitializingState -> {
                if (value.device.id == device.id) {
                    Timber.w("Strange state. User connects app to the device in Initializing state.")
                    connect(device)
                } else {
                    disconnect(value.device.id)
                    connect(device)
                }
            }
            value is DisconnectedState -> {
                if (value.device.id == device.id) {
                    Timber.w("Strange state. User connects app to the device in Disconnect state.")
                    connect(device)
                } else {
                    disconnect(value.device.id)
                    connect(device)
                }
            }
            value is ConnectedState -> {
                if (value.device.id == device.id) {
                    Timber.w("Probably user tries to resolve glitch in connection. Help.")
                    connect(device)
                } else {
                    disconnect(value.device.id)
                    connect(device)
                }
            }
        }
    }

    fun updateConnection(connection: SpeakerConnection) {
        Timber.i("selectedSpeakerConnection new value " + (connection == selectedSpeakerConnection.value) + ")")
        // MutableStateFlow skips values equal to the current one, so assigning an equal state
        // notifies no collector.
        selectedSpeakerConnection.value = connection
    }
}
