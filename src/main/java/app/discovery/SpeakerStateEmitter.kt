/*
 * Sends one given Wi-Fi network into the onboarding fragment's status flow each time emit runs.
 */
package app.discovery

import wifisetup.AvailableWifiNetwork

class SpeakerStateEmitter(
    val viewModel: ManualSpeakerOnboardingFragment,
    val event: AvailableWifiNetwork
) {
    suspend fun emit() {
        viewModel.statusFlow.emit(
            event
        )
    }
}
