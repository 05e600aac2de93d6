/*
 * Check result holding a device, its FirmwareProgress state and the w2Updated flag.
 */
package firmware.update

import app.firmwareprogress.FirmwareProgress
import app.speaker5.SpeakerDevice

data class SwUpdateState(
    val device: SpeakerDevice,
    val state: FirmwareProgress,
    val w2Updated: Boolean
) : FwCheckResult()
