package app.speaker2

import app.speaker5.SpeakerDevice
import app.speaker.state.SessionEvent
import kotlinx.coroutines.CoroutineScope

class ForgetDeviceJob(
    private val viewModel: SpeakerSettingsViewModel,
    private val device: SpeakerDevice
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Without a device manager, disconnect and forget are skipped, but refreshTrigger still
        // emits.
        viewModel.session.deviceManager?.run {
            val id = device.deviceId
            disconnectDevice(id)
            knownDevices.dispatch(id, SessionEvent.ON_FORGET)
            refreshSpeakerList()
        }
        viewModel.refreshTrigger.tryEmit(device)
    }
}
