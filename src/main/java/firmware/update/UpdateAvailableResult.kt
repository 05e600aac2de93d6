/*
 * UI state with the device and new firmware version, without a forced flag.
 */
package firmware.update

import app.speaker5.SpeakerDevice
import com.dravovex.streamunlimitedapi.model.base.FirmwareVersion

data class UpdateAvailableResult(
    val device: SpeakerDevice,
    val newVersion: FirmwareVersion
) : FwUiState() {
    /**
     * Logs show the name UpdateAvailable rather than this class name.
     */
    override fun toString(): String = "UpdateAvailable(device=$device, newVersion=$newVersion)"
}
