/*
 * UI state giving one UpdateRowState per step (download, W2, primary speaker, secondary speaker,
 * finalize), alongside the device.
 */
package firmware.update

import app.firmwareupdate.UpdateRowState
import app.speaker5.SpeakerDevice

data class UpdateInProgress(
    val device: SpeakerDevice,
    val downloadingUpdate: UpdateRowState,
    val updateW2: UpdateRowState,
    val updatePrimarySpeaker: UpdateRowState,
    val updateSecondarySpeaker: UpdateRowState,
    val finalizeUpdate: UpdateRowState
) : FwUiState()
