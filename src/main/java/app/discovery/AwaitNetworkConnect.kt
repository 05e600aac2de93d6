/*
 * Turns the network state for the speaker's Wi-Fi into the next onboarding step: an available
 * network goes on to connectSpeaker, and each failure state emits its own onboarding state.
 */
package app.discovery

import timber.log.Timber
import wifisetup.OnboardingStates

suspend fun SpeakerConnector2.awaitNetworkConnect(
    speakerName: String,
    networkState: NetworkState
) {
    when (networkState) {
        is NetworkAvailable -> {
            Timber.i("Connected to $speakerName. Searching for speaker with mac: $macAddress")
            connectSpeaker(networkState.network, speakerName)
        }
        // Both failure branches log the same timeout text, so only the emitted state tells them
        // apart.
        ConnectedState.DISCONNECTED -> {
            Timber.e("Timeout to connect to $speakerName")
            stateFlow.emit(OnboardingStates.CONNECTION_FAILED)
        }
        ConnectedState.UNAVAILABLE -> {
            Timber.e("Timeout to connect to $speakerName")
            stateFlow.emit(OnboardingStates.NETWORK_UNAVAILABLE)
        }
    }
}
