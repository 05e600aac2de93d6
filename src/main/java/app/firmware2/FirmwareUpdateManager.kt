package app.firmware2

import app.auth.SessionManager
import app.connect.work.ResumableTask
import app.favorites.RetryFlow
import app.result2.Err
import app.result2.Ok
import app.ui4.DeviceStateHolder
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.firmware.ApiResponseCheckFirmware
import firmware.update.FwSentinels
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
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
    val firmwareInfo = RetryFlow(deviceState.firmwareFlow, 3)
        .shareIn(scope, SharingStarted.WhileSubscribed(5_000), 1)

    // firmware updating flag, persisted in the preferences
    val updatingFlow = MutableStateFlow(false)

    /**
     * Same mutable instance, so writes through either name affect both.
     */
    val updatingState = updatingFlow

    // firmware status, derived from the active session state
    val firmwareStatus = kotlin.jvm.internal.l_2.i0(
        kotlin.jvm.internal.l_2.y(sessionManager.activeSessionStateFlow),
        ResumableTask(null, this@FirmwareUpdateManager, 5))
        .stateIn(scope, SharingStarted.WhileSubscribed(5_000), FwSentinels.INITIAL)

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
            is Ok -> return result.value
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
