/*
 * Check result with the device, the offered FirmwareVersion and whether the update is forced.
 */
package firmware.update

import app.speaker5.SpeakerDevice
import com.dravovex.streamunlimitedapi.model.base.FirmwareVersion

data class UpdateAvailable(
    val device: SpeakerDevice,
    val newVersion: FirmwareVersion,
    val forced: Boolean
) : FwCheckResult()
