package app.speaker5

import kotlinx.coroutines.withTimeout
import logging.Logger3
import session.SessionState

/**
 * Run connectDeviceCoroutine with a 30 second timeout.
 * Handle connection error.
 * Disconnect all known devices with connected or recovering state except speakerId.
 *
 * @param manager [DeviceManager]
 *
 * @see [connectDeviceCoroutine]
 */
suspend fun connectSpeakerAction(manager: DeviceManager, speakerId: String) {
    // An unknown speakerId throws here, before any connection attempt.
    val speaker = manager.speakersById[speakerId] ?: error("Connected speaker cannot be null")
    // A timeout after 30000 ms is caught as well, so it is handled like any other connection
    // failure.
    val result = runCatching {
        withTimeout(30000L) {
            connectDeviceCoroutine(speaker, manager, speakerId)
        }
    }
    result.onFailure { exception ->
        Logger3.warn(exception, "Failed to establish connection to speaker $speaker")
        manager.markConnectionError(speakerId)
    }

    // This runs whether or not the connection succeeded, so only speakerId is left connected or
    // recovering.
    manager.knownDevices.currentList()
        .filter { it.speakerId != speakerId }
        .filter { it.state == SessionState.CONNECTED || it.state == SessionState.RECOVERING }
        .forEach { sessionRecord ->
            manager.disconnectDevice(sessionRecord.speakerId)
        }
    manager.refreshSpeakerList()
}
