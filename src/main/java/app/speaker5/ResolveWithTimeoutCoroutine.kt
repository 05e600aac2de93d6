package app.speaker5

import kotlinx.coroutines.withTimeout
import timber.log.Timber
import app.session.event.DeviceEvent

/**
 * Attempts to resolve a speaker by serial number with a 15-second timeout.
 * If resolution times out, the speaker is marked as resolve-failed.
 */
suspend fun resolveWithTimeoutCoroutine(speakerManager: DeviceManager, serialNumber: String) {
    try {
        // 15,000 ms caps all retries, and the timeout exception lands in the catch below.
        withTimeout(15_000L) {
            resolveDeviceCoroutine(this, speakerManager, serialNumber)
        }
    } catch (e: Exception) {
        Timber.d("Resolving completely failed")
        // Any exception, whether timeout or other, reports failure.
        speakerManager.knownDevices.notifyEvent(serialNumber, DeviceEvent.ON_RESOLVE_FAILED)
    }
}
