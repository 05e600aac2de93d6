package app.discovery

import android.net.Network
import androidx.lifecycle.viewModelScope
import app.result2.Ok
import wifisetup.OnboardingStates
import wifisetup.PreferredNetworkState
import wifisetup.ProgressState
import wifisetup.PreparingState
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapLatest

class SpeakerOnboardingFlow(
    private val viewModel: SpeakerConnector2
){

    suspend fun run() {
        val stateFlow = viewModel.stateFlow
        val ssid = viewModel.speakerToOnboard.wifiSsid

        val progress = ProgressState.RUNNING

        val preparing = PreparingState(progress, ssid)

        stateFlow.emit(preparing)
        // Keeps the preparing state up for one second before the fetch starts.
        delay(1000L)
        val headerItem = viewModel.connectionApi
        val targetSsid = viewModel.speakerToOnboard.wifiSsid
        // 120000L is two minutes in milliseconds.
        val timedFlow = headerItem.connectToWifi(targetSsid, null).withTimeout(120000L)

        val setupFlow = timedFlow.mapLatest { network -> setUp(network, targetSsid) }

        // The phone stays on the speaker's network while this is collected; launchIn returns at
        // once, so run() does not wait, and collection stops when viewModelScope is cancelled.
        setupFlow.catch {
            stateFlow.emit(PreparingState(ProgressState.ERROR, targetSsid))
            stateFlow.emit(OnboardingStates.CannotConnect)
        }.launchIn(viewModel.viewModelScope)
    }

    /**
     * On the speaker's own network: finds the speaker there and reads its MAC address, by which it
     * is found again once it has joined the chosen network; then the network step is shown.
     */
    private suspend fun setUp(network: Network, ssid: String) {
        val stateFlow = viewModel.stateFlow
        val (_, client) = NetworkBinder(viewModel, NetworkAvailable(network))()
        viewModel.speakerClient = client
        val mac = MacAddressFetcher(viewModel).fetch()
        if (mac !is Ok) {
            stateFlow.emit(PreparingState(ProgressState.ERROR, ssid))
            stateFlow.emit(OnboardingStates.MissingMacAddress)
            return
        }
        viewModel.macAddress = mac.value
        stateFlow.emit(PreparingState(ProgressState.SUCCEEDED, ssid))
        stateFlow.emit(PreferredNetworkState(viewModel.initialWifiInfo))
    }
}
