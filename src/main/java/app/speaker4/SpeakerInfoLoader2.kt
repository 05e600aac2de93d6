/*
 * Reads a speaker's identity fields from the ApiClient concurrently and combines them into a
 * SupportSpeakerInfo. Five fields come from getValue on an ApiPath, and the MAC address and
 * location come from dedicated fetchers. Every job starts before any is awaited, so the reads
 * overlap. The result is null unless all five required fields arrived.
 */
package app.speaker4

import app.api.ApiClient
import app.logging.Logger3
import app.result2.map as mapSuccess
import app.result2.get as unwrapSuccess
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.base.FirmwareVersion
import com.dravovex.streamunlimitedapi.model.base.string_
import com.dravovex.streamunlimitedapi.model.deviceModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

suspend fun CoroutineScope.loadSpeakerInfo(api: ApiClient): SupportSpeakerInfo? {
    val macAddressJob = async { MacAddressFetcher(api).fetchMacAddress() }
    // A response that is not a string_ maps to null, which then counts as a missing field.
    val speakerNameJob = async { api.getValue(ApiPath.deviceName).mapSuccess { (it as? string_)?.value }.unwrapSuccess() }
    val speakerFirmwareVersionJob = async { api.getValue(ApiPath.deviceVersion).mapSuccess { (it as? string_)?.value }.unwrapSuccess() }
    val speakerFirmwareTextJob = async { api.getValue(ApiPath.firmwareText).mapSuccess { (it as? string_)?.value }.unwrapSuccess() }
    val speakerModelJob = async { api.getValue(ApiPath.modelName).mapSuccess { (it as? string_)?.value }.unwrapSuccess() }
    val speakerSerialNumberJob = async { api.getValue(ApiPath.serialNumber).mapSuccess { (it as? string_)?.value }.unwrapSuccess() }
    val speakerLocationJob = async { SpeakerLocationFetcher(api).fetchSpeakerLocation() }

    val macAddress = macAddressJob.await()
    val speakerName = speakerNameJob.await()
    val speakerFirmwareVersion = speakerFirmwareVersionJob.await()
    val speakerFirmwareText = speakerFirmwareTextJob.await()
    val speakerModel = speakerModelJob.await()
    val speakerSerialNumber = speakerSerialNumberJob.await()
    val speakerCountryCode = speakerLocationJob.await()

    // Firmware text is fetched and required, but it is not included in this log line.
    Logger3.logger.log(
        "Retrieved speaker info macAddress = $macAddress " +
                "\nspeakerName = $speakerName " +
                "\nspeakerFirmwareVersion = $speakerFirmwareVersion " +
                "\nspeakerModel = $speakerModel " +
                "\nspeakerSerialNumber = $speakerSerialNumber " +
                "\ncountryCode = $speakerCountryCode "
    )

    // Serial number and location are left out of this check, so they may be null in the result.
    return if (
        speakerModel != null &&
        macAddress != null &&
        speakerName != null &&
        speakerFirmwareVersion != null &&
        speakerFirmwareText != null
    ) {
        // The model name is turned into a DeviceModel, and the version and text together form one
        // FirmwareVersion.
        SupportSpeakerInfo(
            macAddress, speakerName, deviceModel(speakerModel),
            FirmwareVersion(speakerFirmwareVersion, speakerFirmwareText), speakerSerialNumber, speakerCountryCode
        )
    } else {
        null
    }
}
