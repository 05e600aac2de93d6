/*
 * Checks whether a stored speaker is still reachable and, if so, registers it and reconnects to
 * it; otherwise it marks a connection error for the device id. loadWithTimeout yields the resolved
 * device or null. Both a null result and a throwing establishConnection end in
 * markConnectionError.
 */
package app.speaker5

import app.logging.AppLogger
import app.ui.helpers.loadWithTimeout

class ReconnectSpeaker(
    private val speaker: SpeakerDevice,
    private val manager: DeviceManager,
    private val deviceId: String,
) {
    suspend fun run() {
        AppLogger.instance.info("Starting speaker in CONNECTED state. Is it reachable?")

        val resolved = loadWithTimeout(
            speaker = speaker,
            apiFactory = manager.apiFactory
        )

        AppLogger.instance.info("Starting speaker in CONNECTED state. Is it reachable? [%s]", resolved)

        if (resolved == null) {
            AppLogger.instance.info("Failed to restore connection to stores speaker")

            manager.markConnectionError(deviceId = deviceId)
        } else {
            // Registration happens before connecting and is not undone if establishConnection
            // throws.
            manager.registerSpeaker(resolved)

            try {
                manager.establishConnection(
                    device = resolved,
                    deviceId = deviceId,
                )
            } catch (e: Exception) {
                AppLogger.instance.warn(e, "O_o Failed to establish connection with resolved device")

                manager.markConnectionError(deviceId = deviceId)
            }
        }
    }
}
