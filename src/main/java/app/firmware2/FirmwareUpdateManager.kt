package app.firmware2

import app.auth.SessionManager
import app.auth.activeSessionStateFlow
import app.events.ApiContext
import app.result2.Err
import app.result2.Ok
import app.result2.get as getOrNull
import app.speaker5.AsApi
import app.ui4.DeviceStateHolder
import com.dravovex.streamunlimitedapi.model.ApiEventSubscribe
import com.dravovex.streamunlimitedapi.model.SubscribeType
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.base.firmwareUpdateStatus
import com.dravovex.streamunlimitedapi.model.firmware.ApiResponseCheckFirmware
import com.dravovex.streamunlimitedapi.model.firmware.UpdateStatusState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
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

        // These flags are written before the connection check, so a missing connection returns
        // false with them still set.
        setUpdating(true)
        started = true

        preferences.store.putBoolean("w2Updating", true)
        preferences.store.putBoolean("w2Updated", false)

        val api = firmwareInfo.first()
        if (api == null) {
            Timber.e("FirmwareUpdate. No speaker connection to start update")
            return result
        }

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
