/*
 * Keeps the app's link to its speakers: which one is selected, the state of the connection to it,
 * and a dependency scope for each connected session. A session tracker reports each speaker's
 * state through onSessionEvent, and startTracking launches one handler job per speaker that
 * resolves, connects, recovers or tears down, then dispatches the next DeviceEvent back to the
 * tracker. Public calls such as selectSpeaker, connect and disconnect only move the connection
 * state and send events; the tracker's answers drive the rest. The maps of cached speakers,
 * session scopes and jobs are shared by these handlers, and connectionState is the one value the
 * screens observe.
 */
package app.speaker5

import android.app.Application
import android.net.Network
import app.api.NetworkProfile
import app.foreground.ForegroundDetector
import app.profile.Account2
import app.result2.Err
import app.result2.Ok
import app.result2.Result
import app.result2.andThen
import app.result2.getOrThrow
import app.result2.runCatching
import app.session.event.DeviceEvent
import app.session.event.SessionEvent
import app.session.event.SessionEventPublisher
import app.session.event.SessionState
import app.session.event.SessionStateChanged
import app.session.event.SessionTrackerInitialized
import app.session.event.SessionTrackingStarted
import app.session.event.SessionTrackingStopped
import app.session2.SessionManager
import app.speaker3.SpeakerRepository
import crash.CrashKey
import crash.setCrashKey
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import org.koin.android.ext.android.getKoin
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import rename.RenameCallback
import rename.RenameError
import rename.RenameFailure
import timber.log.Timber
import update.UpdateManager
import java.util.concurrent.Executors

class DeviceManager(
    val application: Application,
    val speakerRepository: SpeakerRepository,
    val applicationState: ForegroundDetector,
    val updateManager: UpdateManager,
    val deviceTracker: SessionManager,
    deviceStateListener: SessionEventPublisher,
    val speakerStorage: SpeakerStorage,
    val userSession: Account2,
    val apiFactory: NetworkProfile,
) {
    /**
     * Speakers by id, filled from every list that speakers emits and by resolve, connect and
     * rename; handlers read it before the device they were started with, so it holds the freshest
     * copy.
     */
    val knownSpeakers = LinkedHashMap<String, SpeakerDevice>()
    /**
     * Dependency scopes keyed by session id, which the handlers pass as the speaker id;
     * createConnectedState looks a scope up by device id, so the two must match.
     */
    val sessionScopes = LinkedHashMap<String, Scope>()
    val connectionState = MutableStateFlow<SpeakerState>(EmptyState)
    /**
     * At most one handler job per speaker id; startTracking cancels the old job before storing the
     * new one.
     */
    val trackingJobs = LinkedHashMap<String, Job>()
    val speakers = MutableStateFlow<List<SpeakerDevice>>(emptyList())
    /**
     * All coroutines launched here share one thread, and the SupervisorJob keeps a failing handler
     * from cancelling the others.
     */
    val scope = CoroutineScope(SupervisorJob() + Executors.newFixedThreadPool(1).asCoroutineDispatcher())
    val mutex = Mutex()

    init {
        val startTime = System.currentTimeMillis()
        Timber.i("Initialize DEVICEMANAGER")
        // The starting state comes from storage: no selection gives IdleState, and a selection
        // whose speaker is no longer stored is cleared and also gives IdleState.
        val selectedSpeakerId = speakerStorage.getSelectedSpeakerId(userSession.uid)
        if (selectedSpeakerId == null) {
            updateConnection(IdleState)
        } else {
            val speaker = speakerStorage.readSpeaker(userSession.uid, selectedSpeakerId)
            if (speaker != null) {
                updateConnection(InitializingState(speaker))
            } else {
                speakerStorage.saveSelectedSpeakerId(userSession.uid, null)
                updateConnection(IdleState)
            }
        }
        Timber.d("Initialized connection in state " + connectionState.value)
        refreshSpeakers()
        // The handler is set before initialize, so that whatever the tracker publishes from
        // initialize onward reaches onSessionEvent.
        deviceStateListener.eventHandler = ::onSessionEvent
        deviceTracker.initialize(deviceStateListener)
        // A StateFlow gives its current value first, so the list loaded just above is cached at
        // once. Later lists only add or replace entries; removal happens only when a speaker is
        // forgotten.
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
            val value = connectionState.value
            Timber.i("Check connection to speaker $value")
            // Only a state that holds a gateway has a device to check; any other state returns
            // without logging the time.
            if (value !is BaseGatewayHolder) {
                return
            }
            val hasApi = value is AsApi
            val device = value.device
            val network = device.network
            val url = device.toSpeakerUrl()
            withContext(Dispatchers.IO) {
                Timber.d("Connection $value to $url over $network (api: $hasApi) checked in ${System.currentTimeMillis() - startTime} ms")
            }
        }
    }

    private suspend fun establishConnection(device: SpeakerDevice, sessionId: String) {
        Timber.i("establishConnection to $device")
        // The speaker is stored before addSpeaker runs, so it stays stored even when addSpeaker
        // throws.
        speakerStorage.saveSpeaker(userSession.uid, device)
        val result = speakerRepository.addSpeaker(device)
        // A speaker no network reaches throws here. The speaker has already been saved by then.
        val network = result.network
        val hasApi = result.inApiMode
        val url = device.toSpeakerUrl()
        // An existing scope is reused as it is, so its client keeps the network it was built with,
        // not the one just found.
        if (sessionScopes.containsKey(sessionId)) {
            Timber.w("createKoinScope: scope already exists for session with ID '%s'", sessionId)
        } else {
            Timber.i("createKoinScope: session ID = '%s'", sessionId)
            val sessionScope = application.getKoin().getOrCreateScope(sessionId, named("scope_speaker_session"))
            Timber.i("Connecting by url $url")
            val api = apiFactory.createClient(url.apiUrl.normalUrl, network?.socketFactory)
            sessionScope.declare(api)
            sessionScope.declare(device.model)
            sessionScope.declare(device.firmwareVersion)
            sessionScopes[sessionId] = sessionScope
        }
        // Throws if no scope is registered under device.id. The CONNECTED handler then reports a
        // connection error.
        val connectedState = createConnectedState(device, network, hasApi)
        updateConnection(connectedState)
        Timber.i("establishConnection ended to $device")
        withContext(Dispatchers.IO) {
            Timber.d("Connected to ${device.id} via $network, state $connectedState")
        }
        setCrashKey(CrashKey.SPEAKER_MAC_ADDRESS, device.macAddress)
        setCrashKey(CrashKey.SPEAKER_MODEL, device.model.model.friendlyName())
        setCrashKey(CrashKey.FIRMWARE_VERSION, device.firmwareVersion.full)
    }

    private suspend fun resolveSpeaker(device: SpeakerDevice, id: String): SpeakerDevice {
        Timber.i("Starting to resolve speaker %s", id)
        try {
            // The cached copy wins over the passed one, so later checks use the latest known
            // address and network.
            val resolved = knownSpeakers[id] ?: device
            // Resolved means found answering, in app mode or while it updates.
            val url = resolved.toSpeakerUrl()
            // Throws IllegalStateException when neither the API fetch nor the software update
            // fetch answers, and the catch below rethrows it after logging.
            check(ApiUrlFetch(url, resolved.network).fetch() || SwUpdateUrlFetch(url, resolved.network).fetch()) {
                "Speaker $id does not answer at $url"
            }
            Timber.i("Speaker was resolved %s", resolved)
            return resolved
        } catch (e: Throwable) {
            Timber.e(e, "Failed to resolve speaker")
            throw e
        }
    }

    /**
     * Each tracked speaker's state has its handler; entering a new state cancels the handler of the
     * one before. Only the selected speaker goes on from resolved to connected.
     */
    private fun startTracking(state: SessionState, device: SpeakerDevice, id: String): Job {
        Timber.i("Starting speaker tracking %s at state %s", device, state)
        trackingJobs.remove(id)?.cancel()
        return when (state) {
            // Ends the session scope, and marks the connection disconnected only when it belongs
            // to this speaker.
            SessionState.DISCONNECTED -> scope.launch {
                closeSessionScope(id)
                if ((connectionState.value as? BaseGatewayHolder)?.device?.id == id) updateConnection(DisconnectedState(device))
            }
            SessionState.RESOLVING -> scope.launch {
                val resolved = runCatching { resolveSpeaker(device, id) }.getOrNull()
                // A newer state for this speaker cancels this job; leaving here keeps a late
                // result from moving the tracker.
                if (!isActive) return@launch
                if (resolved != null) cacheSpeaker(resolved)
                deviceTracker.dispatch(id, if (resolved != null) DeviceEvent.ON_RESOLVED else DeviceEvent.ON_RESOLVE_FAILED)
            }
            SessionState.RESOLVED -> scope.launch {
                // A speaker that is tracked but not selected stays resolved and never connects.
                if (speakerStorage.getSelectedSpeakerId(userSession.uid) == id) deviceTracker.dispatch(id, DeviceEvent.ON_CONNECT)
            }
            SessionState.CONNECTED -> scope.launch {
                // The connection attempt gets 30 s. A timeout or a throw from establishConnection
                // is reported to the tracker as a connection error.
                val connected = runCatching { withTimeout(30000L) { establishConnection(knownSpeakers[id] ?: device, id) } }
                if (!isActive) return@launch
                connected.onFailure { e -> Timber.w(e, "Failed to establish connection to speaker %s", device); onConnectionError(id) }
                // Runs after a failure too, but followSpeakerName returns at once unless the
                // connection is an AsApi for this id. While it collects, this job stays alive, and
                // leaving CONNECTED cancels it.
                followSpeakerName(id)
            }
            SessionState.RESOLVE_FAILED -> scope.launch {
                if ((connectionState.value as? GatewayHolder)?.device?.id == id) updateConnection(DisconnectedState(device))
            }
            SessionState.RECOVERING -> scope.launch {
                closeSessionScope(id)
                // Retries while the state lasts; the app in the background only waits.
                while (isActive) {
                    // In the background no resolve is tried and each round only waits. For
                    // example, a speaker that answers on the third foreground try is resolved
                    // after about 2 s of delays.
                    if (applicationState.isForeground() && runCatching { resolveSpeaker(device, id) }.isSuccess) {
                        deviceTracker.dispatch(id, DeviceEvent.ON_RESOLVED)
                        return@launch
                    }
                    if (!isActive) return@launch
                    // Each failed round marks this speaker's connection disconnected again, then
                    // waits 1000 ms.
                    if ((connectionState.value as? GatewayHolder)?.device?.id == id) updateConnection(DisconnectedState(device))
                    delay(1000L)
                }
            }
            SessionState.FORGOTTEN -> scope.launch { closeSessionScope(id) }
        }.also { trackingJobs[id] = it }
    }

    /** Follows the speaker session tracker: every tracked speaker's state starts its handler. */
    private fun onSessionEvent(event: SessionEvent) {
        when (event) {
            is SessionTrackerInitialized -> event.sessionRecords.forEach { track(it.id, it.state) }
            is SessionTrackingStarted -> track(event.sessionRecord.id, event.sessionRecord.state)
            is SessionStateChanged -> track(event.sessionRecord.id, event.sessionRecord.state)
            is SessionTrackingStopped -> {
                val id = event.sessionRecord.id
                // The job is cancelled before the scope closes, so no handler keeps using a closed
                // scope.
                trackingJobs.remove(id)?.cancel()
                closeSessionScope(id)
                // A forgotten speaker leaves the user's speakers; forgetting the selected one
                // leaves no selection.
                if (event.sessionRecord.state == SessionState.FORGOTTEN) {
                    // Storage, cache, selection and shown state are all cleared for the forgotten
                    // id, and the list is reloaded from storage at the end.
                    speakerStorage.removeDevice(userSession.uid, id)
                    knownSpeakers.remove(id)
                    if (speakerStorage.getSelectedSpeakerId(userSession.uid) == id) speakerStorage.saveSelectedSpeakerId(userSession.uid, null)
                    if ((connectionState.value as? GatewayHolder)?.device?.id == id) updateConnection(EmptyState)
                    refreshSpeakers()
                }
            }
        }
    }

    private fun track(id: String, state: Enum<*>) {
        // An id with neither a cached nor a stored speaker is ignored. A state that is not a
        // SessionState makes the cast below throw.
        val device = knownSpeakers[id] ?: speakerStorage.readSpeaker(userSession.uid, id) ?: return
        startTracking(state as SessionState, device, id)
    }

    /**
     * A session scope must already exist for the device id. With hasApi true the speaker gets an
     * AsApi wrapping a SpeakerConnection that reads that scope; with hasApi false it gets an
     * AsUpdate, which carries only the device.
     */
    fun createConnectedState(device: SpeakerDevice, network: Network?, hasApi: Boolean): BaseGatewayHolder {
        val sessionScope = sessionScopes[device.id]
        if (sessionScope == null) {
            // Nothing is registered under this id, so closing it only logs before the throw.
            closeSessionScope(device.id)
            Timber.w("Building device connection without scope")
            throw IllegalStateException("Building device connection without scope")
        }
        if (hasApi) {
            return AsApi(SpeakerConnection(device, network, sessionScope, device.id))
        }
        return AsUpdate(device)
    }

    fun closeSessionScope(sessionId: String) {
        Timber.i("closeKoinScope: session ID = '$sessionId'")
        sessionScopes.remove(sessionId)?.close()
    }

    /**
     * A speaker already held as a gateway is left alone. A tracked one is sent a connection error
     * and then ON_RESOLVING, which starts resolving again. An untracked one is cached, set to
     * DISCONNECTED and sent ON_CONNECT.
     */
    fun connect(device: SpeakerDevice) {
        val value = connectionState.value
        if (value is BaseGatewayHolder && value.device.id == device.id) {
            Timber.i("Reconnecting to currently connected device. Do nothing")
            return
        }
        // The Initializing state is shown before any event reaches the tracker, so screens see it
        // while resolving runs.
        updateConnection(InitializingState(device))
        val trackedDevice = deviceTracker.currentList().firstOrNull { it.id == device.id }
        if (trackedDevice != null) {
            Timber.i("Reconnection of current device")
            onConnectionError(device.id)
            deviceTracker.dispatch(device.id, DeviceEvent.ON_RESOLVING)
        } else {
            Timber.i("Connection of new device")
            knownSpeakers[device.id] = device
            deviceTracker.setState(device.id, SessionState.DISCONNECTED)
            deviceTracker.dispatch(device.id, DeviceEvent.ON_CONNECT)
            refreshSpeakers()
        }
    }

    /**
     * The lookup at host:port gets 5 s, and both an outer failure and the inner result end as Err.
     * If expectedId is "A" and the speaker answers with "B", the result is Err and nothing is
     * selected; a null expectedId accepts any speaker.
     */
    suspend fun connectByAddress(host: String, port: Int, expectedId: String?): Result<Unit, Throwable> {
        return app.result2.runCatching {
            withTimeout(5000L) { apiFactory.speakerAt(host, port) }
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
        deviceTracker.dispatch(id, DeviceEvent.ON_CONNECTION_ERROR)
    }

    /**
     * While any update is active, a state that holds a gateway is reported as DisconnectedState
     * for the same device. The stored connectionState is not changed.
     */
    fun currentConnection(): SpeakerState {
        var value = connectionState.value
        if (updateManager.activeUpdates.value.isNotEmpty()) {
            val deviceState = value as? GatewayHolder
            if (deviceState != null) {
                value = DisconnectedState(deviceState.device)
            }
        }
        return value
    }

    fun disconnect(deviceId: String) {
        deviceTracker.dispatch(deviceId, DeviceEvent.ON_DISCONNECT)
    }

    /**
     * Replacing the value sends the new list to the collector in init, which caches each speaker.
     */
    fun refreshSpeakers() {
        val userId = userSession.uid
        val list = speakerStorage.readAllSpeakers(userId)
        speakers.value = list
    }

    /**
     * Only an AsApi connection can rename. Each failure reports its error through callback and
     * returns before storage is touched, and success is reported only after storage, the list and
     * the connection carry the new name.
     */
    suspend fun renameSpeaker(device: SpeakerDevice, name: String, callback: RenameCallback) {
        val value = connectionState.value
        if (value !is AsApi) {
            Timber.i("failed to rename speaker: speaker is not connected")
            callback.onFailure(RenameError.NOT_CONNECTED)
            return
        }
        val settingsCalls = value.speakerConnection.speakerSettings
        if (settingsCalls == null) {
            Timber.w("failed to rename speaker: SettingsCalls is null")
            callback.onFailure(RenameError.SETTINGS_UNAVAILABLE)
            return
        }
        Timber.d("rename speaker: start..")
        val startTime = System.currentTimeMillis()
        try {
            settingsCalls.deviceName.setValue(name).getOrThrow()
        } catch (e: Exception) {
            val took = System.currentTimeMillis() - startTime
            Timber.w(e, "failed to rename speaker: $e, took $took ms")
            callback.onFailure(RenameFailure(e))
            return
        }
        val userId = userSession.uid
        // first throws if the device is not among the stored speakers.
        val speaker = speakerStorage.readAllSpeakers(userSession.uid).first { it.id == device.id }
        speakerStorage.saveSpeaker(userId, speaker.copy(deviceName = name))
        refreshSpeakers()
        // Takes effect only if the current connection is to this same id.
        renameConnection(device.id, name)
        val took = System.currentTimeMillis() - startTime
        Timber.i("rename speaker: done, took %s ms", took)
        callback.onSuccess()
    }

    /**
     * While the speaker [id] stays connected, the name it reports is its name here too: a name
     * given on the speaker itself reaches the stored speaker and the connection.
     */
    private suspend fun followSpeakerName(id: String) {
        // Returns at once unless the current connection is an AsApi for this id. Otherwise the
        // collection runs until its job is cancelled.
        val connection = (connectionState.value as? AsApi)?.speakerConnection?.takeIf { it.device.id == id } ?: return
        connection.speakerSettings?.deviceName?.flow?.filterNotNull()?.collect { name ->
            val stored = speakerStorage.readSpeaker(userSession.uid, id)
            // A name that matches the stored one is not saved again, so storage is not rewritten
            // on every emission.
            if (stored != null && stored.deviceName != name) {
                speakerStorage.saveSpeaker(userSession.uid, stored.copy(deviceName = name))
                refreshSpeakers()
            }
            renameConnection(id, name)
        }
    }

    /** The connection to the speaker [id] carries its new [name], which the screens show. */
    private fun renameConnection(id: String, name: String) {
        val connection = (connectionState.value as? AsApi)?.speakerConnection ?: return
        // An unchanged name returns here, so the same state is not rebuilt.
        if (connection.device.id != id || connection.device.deviceName == name) return
        val renamed = connection.device.copy(deviceName = name)
        cacheSpeaker(renamed)
        // Rebuilds the state with the API on. This needs the session scope to still be registered
        // under id, otherwise createConnectedState throws.
        updateConnection(createConnectedState(renamed, connection.deviceNetwork, true))
    }

    fun selectSpeaker(device: SpeakerDevice) {
        val userId = userSession.uid
        // The selection is saved before connect, so the RESOLVED handler finds this id selected
        // and sends ON_CONNECT.
        speakerStorage.saveSelectedSpeakerId(userId, device.id)
        if (speakerStorage.readSpeaker(userSession.uid, device.id) == null) {
            speakerStorage.saveSpeaker(userSession.uid, device)
        }
        val value = connectionState.value
        Timber.d("selectedSpeaker $device CurrentConnection $value")
        when {
            // Each branch ends in connect; when another speaker is the current one, it is
            // disconnected first.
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
            value is BaseGatewayHolder -> {
                if (value.device.id == device.id) {
                    Timber.w("Probably user tries to resolve glitch in connection. Help.")
                    // For the same id in a gateway state, connect returns at once, so this branch
                    // changes only the stored selection.
                    connect(device)
                } else {
                    disconnect(value.device.id)
                    connect(device)
                }
            }
        }
    }

    /**
     * A StateFlow emits nothing when the new value equals the old one, which the logged comparison
     * shows.
     */
    fun updateConnection(connection: SpeakerState) {
        Timber.i("selectedSpeakerConnection new value " + (connection == connectionState.value) + ")")
        connectionState.value = connection
    }
}
