/*
 * Brings a device back after recovery. It first makes one timed load of its speaker. If that
 * fails, it calls resolveSpeaker again and again until one call succeeds or the caller's scope is
 * no longer active. On success the speaker is registered with deviceManager and ON_RESOLVED is
 * sent for deviceId.
 */
package app.speaker5

import app.logging.Logger3
import app.session.event.SessionEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

class SpeakerResolver(private val state: Device,
                      private val deviceManager: DeviceManager,
                      private val deviceId: String) {

    /**
     * Written as an extension on CoroutineScope, so isActive in the loop reflects cancellation of
     * the caller's scope.
     */
    suspend fun CoroutineScope.resolve() {
        Logger3.logger.info("Starting speaker in RECOVERING state. Is it reachable?")
        val apiFactory = deviceManager.apiFactory
        // A null result skips registration and sends control to the retry loop.
        val speaker = loadWithTimeout(state, apiFactory)
        Logger3.logger.info("Starting speaker in RECOVERING state. Is it reachable? [%s]", speaker)
        if (speaker != null) {
            deviceManager.registerSpeaker(speaker)
            deviceManager.knownDevices.updateState(deviceId, SessionEvent.ON_RESOLVED)
            return
        }
        Logger3.logger.info("Failed to establish connection to resolved speaker")
        // Keep retrying until resolved or the scope is cancelled
        while (isActive) {
            try {
                // The speaker stored under deviceId is passed as found, which may be null.
                val resolved = resolveSpeaker(deviceManager.speakersById[deviceId], deviceManager, deviceId)
                deviceManager.registerSpeaker(resolved)
                deviceManager.knownDevices.updateState(deviceId, SessionEvent.ON_RESOLVED)
                return
            } catch (t: Throwable) {
                // Each failed attempt sets the device to DisconnectedState and logs the error
                // before the loop checks isActive again.
                deviceManager.setConnectionState(DisconnectedState(state))
                Logger3.logger.error(t, "Resolving failed")
            }
        }
        // This runs after the loop ends by cancellation, but not after either return above.
        deviceManager.knownDevices.updateState(deviceId, SessionEvent.ON_RESOLVING)
    }
}
