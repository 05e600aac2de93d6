/*
 * Helpers for a speaker onboarding flow, most of which only log a failure; some also write a
 * result into shared state, either a WifiConnectionTimeout on the view model or an
 * OnboardingStates value on a flow. The player-state helper reads the repository on the IO
 * dispatcher, then emits any value on the caller's context.
 */
package app.speaker.ui

import app.common.ConnectionError
import app.ble.wifi.SpeakerWiFi
import app.ble.wifi.SpeakerOnboardingClient
import app.logging.LoggerDelegate
import app.onboarding2.ConnectViewModel
import app.onboarding2.WifiConnectionTimeout
import app.result2.ext.error
import app.result2.ext.value
import app.stream.EqProfileService
import app.player.PlaybackStateRepository
import app.audio.PlayerState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext

/**
 * Hands the scope's listener to the block and suspends until the block returns.
 */
private suspend fun onDrag(
    scope: SpeakerScrollScope,
    block: suspend (ScrollDeltaListener) -> Unit,
) {
    block(scope.listener)
}

private fun onOnboardSpeakerNotFound(viewModel: ConnectViewModel, wifi: SpeakerWiFi) {
    LoggerDelegate.log("Failed to find onboarded speaker")
    // The view model must already hold a speaker, or the non-null assertion throws here.
    val unboardedSpeaker = viewModel.speaker!!
    viewModel.setBleConnectionState(
        WifiConnectionTimeout(
            wifi.ssid,
            unboardedSpeaker
        )
    )
}

private fun onBleConnectError(t: Throwable, client: SpeakerOnboardingClient) {
    LoggerDelegate.error(t, "Wrong connecting to BLE $client")
}

private suspend fun onConnectionHoldError(speakerState: MutableStateFlow<OnboardingStates>, e: Throwable) {
    LoggerDelegate.debug(e, "Errors while holding connection to speaker in onboarding")
    // A ConnectionError maps to ERROR; any other throwable maps to DISCONNECTED.
    when (e) {
        is ConnectionError -> speakerState.emit(OnboardingStates.ERROR)
        else -> speakerState.emit(OnboardingStates.DISCONNECTED)
    }
}

private suspend fun onRequestOnboardingSpeakerState(
    onNextValue: FlowCollector<PlayerState>,
    repository: PlaybackStateRepository,
) {
    val stateJob =
        withContext(Dispatchers.IO) {
            repository.fetchPlayerState()
        }

    // The value and error checks run independently, with no early return between them.
    stateJob.value?.let {
        onNextValue.emit(it)
    }

    stateJob.error?.let {
        LoggerDelegate.warn(it, "Error polling player state")
    }
}

private suspend fun onFirstValueFailure(it: Throwable, eqService: EqProfileService) {
    LoggerDelegate.error(it, "Speaker Status Failed to fetch first value for ${eqService.name}")
}
