package app.speaker5

import app.ui.helpers2.unwrapOrNull
import app.session.event.SessionEvent

/**
 * Updates the connection state of the given device and closes its scope.
 */
fun resolveDeviceState(
    speakerManager: DeviceManager,
    deviceId: String,
    state: SessionEvent,
) {
    val current = unwrapOrNull(speakerManager.connectionState.value)
    // Only the current device changes state: forgotten clears it, and any other event marks it
    // disconnected.
    if (current?.deviceId == deviceId) {
        if (state != SessionEvent.FORGOTTEN) {
            speakerManager.setConnectionState(Disconnected(current))
        } else {
            speakerManager.setConnectionState(EmptyState)
        }
    }
    // Runs for any device id, even one that is not current.
    speakerManager.closeKoinScope(deviceId)
}
