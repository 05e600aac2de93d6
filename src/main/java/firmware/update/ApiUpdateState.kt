/*
 * Check result holding a device and its nullable API upgrade info.
 */
package firmware.update

import app.speaker5.SpeakerDevice
import com.dravovex.streamunlimitedapi.model.firmware.ApiKefFwUpgradeInfo

data class ApiUpdateState(
    val device: SpeakerDevice,
    val apiUpdate: ApiKefFwUpgradeInfo?
) : FwCheckResult()
