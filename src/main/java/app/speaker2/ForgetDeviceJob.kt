/*
 * Forgets a speaker: through the session's user model it disconnects the device, reports the
 * forget event and reloads the speakers.
 */
package app.speaker2

import app.speaker5.SpeakerDevice
import app.auth.userModel
import app.session.event.DeviceEvent
import kotlinx.coroutines.CoroutineScope

class ForgetDeviceJob(
    private val viewModel: SpeakerSettingsViewModel,
    private val device: SpeakerDevice
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.session.userModel?.run {
            val id = device.deviceId
            disconnect(id)
            deviceTracker.dispatch(id, DeviceEvent.ON_FORGET)
            refreshSpeakers()
        }
        // Emitted even when there is no user model, so the info screen still closes.
        viewModel.refreshTrigger.emit(device)
    }
}
