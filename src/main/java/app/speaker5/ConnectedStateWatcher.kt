/*
 * Resets the connection state to EmptyState, but only while it is still InitializingState for this
 * same device.
 */
package app.speaker5

class ConnectedStateWatcher(
    private val manager: DeviceManager,
    private val device: SpeakerDevice,
) {
    fun run() {
        val state = manager.connectionState.value

        if (state is InitializingState && state.device == device) {
            manager.setConnectionState(EmptyState)
        }
    }
}
