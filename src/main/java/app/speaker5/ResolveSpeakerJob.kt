/*
 * Resolves a device by id through the manager, registers the result and reports ON_RESOLVED. After
 * any Throwable, the whole attempt repeats until one succeeds or the scope stops being active.
 */
package app.speaker5

import app.logging.AppLogger
import app.session.event.SessionEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

class ResolveSpeakerJob(
    private val owner: DeviceManager,
    private val deviceId: String,
) {
    suspend fun run(scope: CoroutineScope) {
        // retries until the speaker is resolved or the scope is no longer active
        while (scope.isActive) {
            try {
                // Null when the id is not in speakersById; that null is passed to resolveSpeaker
                // as it is.
                val speaker = owner.speakersById[deviceId]
                val resolved = owner.resolveSpeaker(speaker, deviceId)
                owner.registerSpeaker(resolved)
                owner.knownDevices.onEvent(deviceId, SessionEvent.ON_RESOLVED)
                return
            } catch (e: Throwable) {
                AppLogger.instance.error(e, "Resolving failed")
            }
        }
    }
}
