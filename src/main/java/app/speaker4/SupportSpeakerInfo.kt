/*
 * Holds the speaker details gathered for support; serial number and location may be null, and
 * every other field is required.
 */
package app.speaker4

import com.dravovex.streamunlimitedapi.model.DeviceModel
import com.dravovex.streamunlimitedapi.model.base.FirmwareVersion

data class SupportSpeakerInfo(
    val primaryMacAddress: String,
    val speakerName: String,
    val speakerModel: DeviceModel,
    val firmware: FirmwareVersion,
    val serialNumber: String?,
    val speakerLocation: String?,
)
