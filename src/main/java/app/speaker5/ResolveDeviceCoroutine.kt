package app.speaker5

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import timber.log.Timber
import app.session.event.DeviceEvent

/**
 * Keeps trying to resolve the device until it succeeds or the scope is no longer active.
 */
suspend fun resolveDeviceCoroutine(scope: CoroutineScope, speakerManager: DeviceManager, serialNumber: String) {
    // Retries at once after any failure; only success or scope cancellation ends the loop.
    while (scope.isActive) {
        try {
            val speaker = speakerManager.speakersById[serialNumber]
            val resolved = speakerManager.resolveDevice(speaker, serialNumber)
            speakerManager.updateDevice(resolved)
            speakerManager.knownDevices.notifyEvent(serialNumber, DeviceEvent.ON_RESOLVED)
            // Return only after the resolved device is stored and announced.
            return
        } catch (e: Throwable) {
            Timber.d(e, "Resolving failed")
        }
    }
}
