package app.firmware2

import app.auth.SessionManager
import app.auth.activeSessionStateFlow
import app.events.ApiContext
import app.result2.Err
import app.result2.Ok
import app.result2.get as getOrNull
import app.speaker5.AsApi
import app.speaker5.AsUpdate
import app.speaker5.toSpeakerUrl
import app.ui4.DeviceStateHolder
import com.dravovex.streamunlimitedapi.model.ApiEventSubscribe
import com.dravovex.streamunlimitedapi.model.SubscribeType
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.base.firmwareUpdateStatus
import com.dravovex.streamunlimitedapi.model.base.kefFirmwareUpgradeInfo
import com.dravovex.streamunlimitedapi.model.firmware.ApiKefFwUpgradeInfo
import com.dravovex.streamunlimitedapi.model.firmware.FirmwareUpdateStatus
import com.dravovex.streamunlimitedapi.model.firmware.ApiResponseCheckFirmware
import com.dravovex.streamunlimitedapi.model.firmware.UpdateStatusState
import com.dravovex.streamunlimitedapi.model.firmware.UpgradeStatus
import app.firmwareprogress.FirmwareProgress
import app.speaker5.SpeakerDevice
import firmware.update.ApiUpdateState
import firmware.update.Finishing
import firmware.update.FwCheckResult
import firmware.update.FwSentinels
import firmware.update.SwUpdateState
import firmware.update.UpToDate
import firmware.update.UpdateAvailable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.withContext
import timber.log.Timber
import session.storage.Preferences

class FirmwareUpdateManager(
    sessionManager: SessionManager,
    deviceState: DeviceStateHolder,
    val preferences: Preferences
) {

    private val scope = CoroutineScope(Dispatchers.Default)

    // speaker API connection, null while no speaker is connected
    val firmwareInfo = deviceState.firmwareFlow.map { it?.api }
        .shareIn(scope, SharingStarted.WhileSubscribed(5_000), 1)

    // firmware updating flag, persisted in the preferences
    val updatingFlow = MutableStateFlow(false)

    /**
     * Same mutable instance, so writes through either name affect both.
     */
    val updatingState = updatingFlow

    // firmware status, derived from the active session state
    val firmwareStatus = sessionManager.activeSessionStateFlow.distinctUntilChanged().transformLatest { state ->
        // The connected speaker's update state as it reads now and as it reports each change;
        // null while no speaker is connected.
        val connection = (state as? AsApi)?.speakerConnection
        val api = connection?.api
        val events = connection?.activeScope?.get<ApiContext>()
        if (api == null || events == null) {
            emit(null)
            return@transformLatest
        }
        events.startJobs()
        events.subscribe(ApiEventSubscribe(ApiPath.firmwareUpdateUpdateStatus, SubscribeType.itemWithValue))
            .map { it.itemValue }
            .onStart { emit(api.getValue(ApiPath.firmwareUpdateUpdateStatus).getOrNull()) }
            .collect { value ->
                val status = (value as? firmwareUpdateStatus)?.value ?: return@collect
                emit(UpdateAvailableFlags(
                    connection.deviceId,
                    status.state == UpdateStatusState.newUpdateAvailable,
                    status.imageDescription?.forcedUpdate ?: false,
                ))
            }
    }
        .stateIn(scope, SharingStarted.WhileSubscribed(5_000), null)

    /**
     * What a firmware check finds for the connected speaker, as its update status, its upgrade
     * info and the updating flag read together: no speaker gives [FwSentinels.noSpeaker]. While
     * the flag is off the update status decides; once an update runs, the download progress and
     * then the upgrade info tell how far the speaker has got.
     */
    val updateState = sessionManager.activeSessionStateFlow.distinctUntilChanged().transformLatest { state ->
        // A speaker in its update mode answers only at its update URL, which tells how far the
        // W2 platform has got.
        if (state is AsUpdate) {
            emitAll(flow<Any?> { UpdatePollingCoroutine(state.device.toSpeakerUrl().swUpdateUrl) }
                .map { it as FirmwareProgress }
                .onEach(FirmwareProgressHandler(this@FirmwareUpdateManager, null) as suspend (FirmwareProgress) -> Unit)
                .map { SwUpdateState(state.device, it, preferences.store.getBoolean("w2Updated") ?: false) })
            return@transformLatest
        }
        val connection = (state as? AsApi)?.speakerConnection
        val api = connection?.api
        val events = connection?.activeScope?.get<ApiContext>()
        if (api == null || events == null) {
            emit(FwSentinels.noSpeaker)
            return@transformLatest
        }
        events.startJobs()
        val status = events.subscribe(ApiEventSubscribe(ApiPath.firmwareUpdateUpdateStatus, SubscribeType.itemWithValue))
            .map { it.itemValue }
            .onStart { emit(api.getValue(ApiPath.firmwareUpdateUpdateStatus).getOrNull()) }
            .mapNotNull { (it as? firmwareUpdateStatus)?.value }
        // The info reads null while the speaker reports none; each one it reports short of a
        // finish sets the flag, which only a finished upgrade clears.
        val upgradeInfo = events.subscribe(ApiEventSubscribe(ApiPath.firmwareUpgradeInfo, SubscribeType.itemWithValue))
            .map { it.itemValue }
            .onStart { emit(api.getValue(ApiPath.firmwareUpgradeInfo).getOrNull()) }
            .map { (it as? kefFirmwareUpgradeInfo)?.value }
            .onEach { info ->
                Timber.d("FWUPDATE %s", info?.firmwareUpgradeStatus)
                info?.let { if (it.firmwareUpgradeStatus != UpgradeStatus.finish) setUpdating(true) }
            }
        // The version the speaker runs now: an installed update changes it without a reconnect.
        val version = connection.speakerSettings?.deviceVersion?.flow ?: flowOf(null)
        emitAll(combine(status, upgradeInfo, updatingFlow, version) { updateStatus, info, updating, running ->
            val device = connection.device
            val installed = running?.let { device.copy(firmwareVersion = device.firmwareVersion.copy(full = it)) } ?: device
            checkResult(installed, updateStatus, info, updating)
        })
    }
        .shareIn(scope, SharingStarted.WhileSubscribed(5_000), 1)

    private fun checkResult(
        device: SpeakerDevice,
        firmwareUpdateStatus: FirmwareUpdateStatus,
        fwUpdateInfo: ApiKefFwUpgradeInfo?,
        forceUpdateTriggered: Boolean,
    ): FwCheckResult {
        Timber.i("FWUpdate update status = %s \n update info = %s ", firmwareUpdateStatus, fwUpdateInfo)
        Timber.i("FWUpdate update flag = %s", forceUpdateTriggered)
        // Until the speaker reports its upgrade, its update status tells how far the download is.
        if (forceUpdateTriggered && fwUpdateInfo != null) {
            return when (fwUpdateInfo.firmwareUpgradeStatus) {
                UpgradeStatus.start -> {
                    Timber.i("FWUpdate Update is Just triggered. Initial step")
                    SwUpdateState(device, FirmwareProgress.INSTANCE, false)
                }
                // The w2Updated flag is cleared before Finishing is emitted.
                UpgradeStatus.finish -> {
                    Timber.i("FWUpdate Update is done. Restart")
                    preferences.store.putBoolean("w2Updated", false)
                    // While the update status still reports a download, the download branch below
                    // would set the flag again at once, and the two would flip it back and forth.
                    val downloadReported = firmwareUpdateStatus.state == UpdateStatusState.downloading ||
                        firmwareUpdateStatus.state == UpdateStatusState.downloaded
                    if (!downloadReported) {
                        setUpdating(false)
                    }
                    Finishing(device)
                }
                else -> {
                    Timber.i("FWUpdate for Primary and secondary speaker")
                    ApiUpdateState(device, fwUpdateInfo)
                }
            }
        }
        val state = firmwareUpdateStatus.state
        val description = firmwareUpdateStatus.imageDescription
        return if (state == UpdateStatusState.checkingForUpdate) {
            Timber.i("FWUpdate checking for update")
            FwSentinels.checkFromSpeaker
        } else if (state == UpdateStatusState.downloading || state == UpdateStatusState.downloaded) {
            Timber.i("FWUpdate update is triggered by speaker")
            preferences.store.putBoolean("w2Updated", false)
            preferences.store.putBoolean("w2Updating", true)
            setUpdating(true)
            SwUpdateState(device, FirmwareProgress(5, firmwareUpdateStatus.downloadProgress ?: 0), false)
        } else if (state == UpdateStatusState.newUpdateAvailable && description?.version != null) {
            Timber.i("FWUpdate new version available")
            UpdateAvailable(device, description.version, description.forcedUpdate ?: false)
        } else {
            Timber.i("FWUpdate finished update ")
            UpToDate(device)
        }
    }

    init {
        // A missing key counts as not updating; setUpdating writes the value back and logs it.
        val firmwareUpdating = preferences.store.getBoolean("firmwareUpdating") ?: false
        setUpdating(firmwareUpdating)
    }

    suspend fun checkForUpdate() : ApiResponseCheckFirmware? {
        // Returns null both with no connection and when the request fails.
        val api = firmwareInfo.first() ?: run {
            Timber.e("FirmwareUpdate. No speaker connection to scheck update")
            return null
        }
        val updateInfo = ApiPath.firmwareUpdateCheckForUpdate
        val result = withContext(api.context) {
            api.request(ApiResponseCheckFirmware::class.java, updateInfo, true)
        }
        when (result) {
            is Ok -> return result.value as ApiResponseCheckFirmware?
            is Err -> Timber.e(result.error, "FirmwareUpdate. Failed to check update")
        }
        return null
    }

    fun setUpdating(updating: Boolean) {
        preferences.store.putBoolean("firmwareUpdating", updating)
        updatingFlow.value = updating
        Timber.d("FWUpdate new update flag %s, updated = %s", updating, true)
    }

    // return "false" if update can't be started
    suspend fun startUpdate() : Boolean {
        val result = succeeded@ false

        // These flags are written after the connection check, so a missing connection returns
        // false with them untouched.
        started = true

        val api = firmwareInfo.first()
        if (api == null) {
            Timber.e("FirmwareUpdate. No speaker connection to start update")
            return result
        }

        setUpdating(true)
        preferences.store.putBoolean("w2Updating", true)
        preferences.store.putBoolean("w2Updated", false)

        val updateUrl = ApiPath.firmwareUpdateDownloadNewUpdate
        val r = withContext(api.context) {
            api.request(Unit::class.java, updateUrl, true)
        }
        return when (r) {
            is Ok -> {
                setUpdating(true)
                unit@ true
            }
            is Err -> {
                // Only this flag is cleared on failure; the two "w2" keys keep the values written
                // above.
                setUpdating(false)
                Timber.e(r.error, "FirmwareUpdate. Failed to start update")
                false
            }
        }
    }

    /**
     * Set on every call and never reset in this class.
     */
    var started = false
}
