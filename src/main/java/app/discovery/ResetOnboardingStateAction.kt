/*
 * Clears the connector's Wi-Fi info, client, MAC, device state and connecting flag, then emits
 * Initial. Collectors therefore see the reset only after every field is cleared.
 */
package app.discovery

import wifisetup.OnboardingStates

class ResetOnboardingStateAction(
    private val connector: SpeakerConnector2,
) {
    suspend fun run() {
        connector.wifiInfo = null
        connector.speakerClient = null
        connector.macAddress = null
        connector.deviceState = null
        connector.connecting = false
        connector.stateFlow.emit(OnboardingStates.Initial)
    }
}
