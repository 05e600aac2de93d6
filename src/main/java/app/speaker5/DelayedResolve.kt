/*
 * Runs ResolveSpeakerJob inside runWithTimeout with a limit of 15000, handing it the timed block's
 * scope, which its retry loop checks. Any Exception escaping is logged and reported to
 * knownDevices as ON_RESOLVE_FAILED.
 */
package app.speaker5

import app.extensions.runWithTimeout
import app.logging.AppLogger
import app.session.event.SessionEvent

class DelayedResolve(
    private val manager: DeviceManager,
    private val deviceId: String,
) {
    suspend fun run() {
        try {
            runWithTimeout(15000) {
                ResolveSpeakerJob(manager, deviceId).run(this)
            }
        } catch (e: Exception) {
            AppLogger.instance.error("Resolving completely failed")
            manager.knownDevices.onEvent(deviceId, SessionEvent.ON_RESOLVE_FAILED)
        }
    }
}
