/*
 * Reloads speaker info over the connection's API and, when that succeeds, merges it into the
 * device, stores and persists the result and publishes a new connection state.
 */
package app.speaker5

import timber.log.Timber
import app.speaker3.PingAllNetworksResult
import app.speaker4.loadSpeakerInfo

suspend fun refreshConnectionCoroutine(
    speakerConnection: SpeakerConnection,
    speaker: SpeakerDevice,
    networkState: PingAllNetworksResult,
    speakerManager: DeviceManager
) {
    // Null when the connection has no API, and then nothing is refreshed.
    val loader = speakerConnection.api?.let {
        loadSpeakerInfo(it)
    }

    if (loader != null) {
        // Serial number and location fall back from the loaded value to the device's own value,
        // then to its cached value.
        val updated = speaker.copy(
            connectedMacAddress = loader.primaryMacAddress,
            deviceName = loader.speakerName,
            firmwareVersion = loader.firmware,
            deviceModel = loader.speakerModel,
            network = networkState.network,
            serialNumber = loader.serialNumber ?: (speaker.serialNumber ?: speaker.cachedSerialNumber),
            mediaDeviceId = loader.speakerLocation ?: (speaker.speakerLocation ?: speaker.cachedSpeakerLocation)
        )

        // The device is updated in memory first, then saved under the current profile, then used
        // to build the new connection state.
        speakerManager.updateDevice(updated)
        val profileId = speakerManager.sessionProvider.currentProfileId()
        speakerManager.speakerRepository.saveSpeaker(profileId, updated)
        speakerManager.setConnectionState(
            speakerManager.buildDeviceConnection(
                updated,
                networkState.network,
                networkState.inApiMode
            )
        )

        Timber.i("establishConnection refreshed to $speaker")
    }
}
