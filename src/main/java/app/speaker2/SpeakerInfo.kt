/*
 * Values the info screen shows for one speaker; a null network is shown as the placeholder.
 */
package app.speaker2

import app.network.NetworkSection
import com.dravovex.streamunlimitedapi.model.base.FirmwareVersion

data class SpeakerInfo(
        val name: String,
        val macAddress: String,
        val ipAddress: String,
        val firmwareVersion: FirmwareVersion,
        val network: NetworkSection?
)
