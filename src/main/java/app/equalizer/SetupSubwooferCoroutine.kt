/*
 * Decides whether the subwoofer setup must run for the signed-in user and the connected speaker
 * model. It then raises one of two one-shot events on EqViewModel, and the screen reacts to that
 * event.
 */
package app.equalizer

import app.speaker5.SpeakerDevice
import com.dravovex.connect.mediabrowser.OneTimeEvent
import com.dravovex.streamunlimitedapi.model.DeviceModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow

class SetupSubwooferCoroutine(
    val viewModel: EqViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val mainViewModel: EqProfileRepository = viewModel.mainViewModel
        val userIdFlow: StateFlow<String?> = mainViewModel.userIdState
        // Reads the current value of each state flow once, so changes made later during this run
        // are not seen.
        val userId: String? = userIdFlow.value
        val deviceStateFlow: StateFlow<SpeakerDevice?> = mainViewModel.deviceInfoState
        val deviceState: SpeakerDevice? = deviceStateFlow.value
        val device: DeviceModel? = deviceState?.model
        // Without a user or a known device model the setup counts as required
        val isRequired: Boolean = if (userId != null && device != null) {
            // Suspends on the storage check, which is keyed by the user and the device's model
            // code.
            mainViewModel.profileStorage.checkSetupRequired(userId, device.modelCode)
        } else {
            true
        }
        // Each run sets exactly one of the two events. A required setup is reported through
        // setupFailed.
        if (isRequired) {
            viewModel.setupFailed.value = OneTimeEvent(true)
        } else {
            viewModel.setupSucceeded.value = OneTimeEvent(true)
        }
    }

}
