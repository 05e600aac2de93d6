package app.speaker4

import app.urls.toSpeakerUrl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SpeakerInfoLoader(
    private val repository: FirmwareRepository
) {
    /**
     * Asks the speaker over its API when a URL can be built. Otherwise it falls back to the stored
     * speaker record, and returns null when there is no speaker.
     */
    suspend fun loadInfo(): SupportSpeakerInfo? {
        val state = repository.speakerState.connection.flow.value
        val speaker = state?.speaker
        val url = if (state != null && speaker != null) speaker.toSpeakerUrl() else null

        return if (url != null) {
            val client = repository.apiClientFactory.invoke(url.apiUrl.normalUrl)

            // The network call runs on the IO dispatcher.
            withContext(Dispatchers.IO) {
                client.getSpeakerInfo()
            }
        } else {
            speaker?.let {
                // Live serial number and origin take precedence over their cached copies.
                SupportSpeakerInfo(
                    macAddress = it.macAddress,
                    deviceName = it.deviceName,
                    deviceModel = it.deviceModel,
                    firmwareVersion = it.firmwareVersion,
                    sn = it.serialNumber ?: it.cachedSerialNumber,
                    regionCode = it.speakerOrigin ?: it.cachedRegionCode
                )
            }
        }
    }
}
