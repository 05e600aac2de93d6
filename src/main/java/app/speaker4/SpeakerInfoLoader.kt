/*
 * Builds a SupportSpeakerInfo for the current speaker. When a speaker URL exists, it loads the
 * info through the state's api client on the IO dispatcher. Otherwise it uses fields stored on the
 * device.
 */
package app.speaker4

import app.speaker5.toSpeakerUrl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SpeakerInfoLoader(
    private val repository: FirmwareRepository
) {
    suspend fun loadInfo(): SupportSpeakerInfo? {
        val state = repository.speakerState.firmwareFlow.value
        val speaker = state?.device
        val url = if (state != null && speaker != null) speaker.toSpeakerUrl() else null

        return if (url != null) {
            // If the state has no api client, the result is null even though a URL exists.
            val client = state?.api

            withContext(Dispatchers.IO) {
                client?.let { loadSpeakerInfo(it) }
            }
        } else {
            // Returns null when there is no device; serial number and location fall back to the
            // cached values when the live ones are null.
            speaker?.let {
                SupportSpeakerInfo(
                    primaryMacAddress = it.macAddress,
                    speakerName = it.deviceName,
                    speakerModel = it.model,
                    firmware = it.firmwareVersion,
                    serialNumber = it.serialNumber ?: it.cachedSerialNumber,
                    speakerLocation = it.speakerLocation ?: it.cachedSpeakerLocation
                )
            }
        }
    }
}
