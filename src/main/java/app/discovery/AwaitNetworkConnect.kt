package app.discovery

import nn.d_2
import wifisetup.OnboardingStates

suspend fun SpeakerConnector2.awaitNetworkConnect(
    speakerName: String,
    networkState: NetworkState
) {
    // DISCONNECTED and UNAVAILABLE log the same timeout but emit different failure states. Other
    // states do nothing.
    when (networkState) {
        is NetworkAvailable -> {
            d_2.a.f("Connected to $speakerName. Searching for speaker with mac: $macAddress")
            connectSpeaker(networkState.network, speakerName)
        }
        ConnectedState.DISCONNECTED -> {
            d_2.a.l("Timeout to connect to $speakerName")
            stateFlow.emit(OnboardingStates.CONNECTION_FAILED)
        }
        ConnectedState.UNAVAILABLE -> {
            d_2.a.l("Timeout to connect to $speakerName")
            stateFlow.emit(OnboardingStates.NETWORK_UNAVAILABLE)
        }
    }
}
