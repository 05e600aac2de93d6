/*
 * Exposes two flows for a screen to observe: a busy flag that is raised around the update check,
 * and the connected device state. It also provides fixed row states for later update steps.
 */
package app.firmwareupdate

import com.dravovex.connect.R
import app.ui4.DeviceStateHolder
import app.firmware2.FirmwareUpdateManager
import app.speaker5.SpeakerDevice
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import session.storage.Preferences

class FirmwareUpdateController(
    deviceState: DeviceStateHolder,
    val updateRepository: FirmwareUpdateManager,
    val preferences: Preferences
) {
    val busyFlow: MutableStateFlow<Boolean> = MutableStateFlow(false)
    /**
     * The holder's flow is assigned here rather than wrapped, so it emits null whenever the holder
     * does.
     */
    val updateStates: StateFlow<SpeakerDevice?> = deviceState.stateFlow

    /**
     * busyFlow is true while the check runs. It is set back to false when the check ends, however it ends.
     */
    suspend fun runWithBusyFlag() {
        busyFlow.value = true
        try {
            updateRepository.checkForUpdate()
        } finally {
            busyFlow.value = false
        }
    }

    /**
     * Each read builds a new UpdateRowState. Rows with null progress draw as an empty ring, and
     * rows with 100 draw as complete with the success image.
     */
    val finalizeUpdate: UpdateRowState
        get() = UpdateRowState(R.string.firmware_update_finalise_update, null)

    val updateDownloaded: UpdateRowState
        get() = UpdateRowState(R.string.firmware_update_update_downloaded, 100)

    val updateSecondarySpeaker: UpdateRowState
        get() = UpdateRowState(R.string.firmware_update_update_secondary_speaker, null)

    val w2PlatformUpdated: UpdateRowState
        get() = UpdateRowState(R.string.firmware_update_w2_platform_updated, 100)
}
