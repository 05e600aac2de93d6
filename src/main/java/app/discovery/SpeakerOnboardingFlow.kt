package app.discovery

import androidx.lifecycle.viewModelScope
import app.connect.flow2.ConnectFlowLambda
import app.connect.work.SpeakerSetupCoroutine
import app.speaker.ui.OnboardingCoroutine
import wifisetup.ProgressState
import wifisetup.PreparingState
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn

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
        val headerItem = viewModel.headerItem
        val targetSsid = viewModel.speakerToOnboard.wifiSsid
        // 120000L is two minutes in milliseconds.
        val timedFlow = withTimeout(headerItem.fetch(targetSsid, null), 120000L)

        val connectLambda = ConnectFlowLambda(11, null)

        val guardedFlow = yk.l_2(yk.y0_2(timedFlow, connectLambda, null))

        val setupCoroutine = SpeakerSetupCoroutine(viewModel, null, 4)
        val setupFlow = kotlin.jvm.internal.l_2.i0(kotlin.jvm.internal.l_2.y(guardedFlow), setupCoroutine)

        val stepFlow = yk.n0_2(1, OnboardingStepLambda(2, null), setupFlow)

        val onboardingCoroutine = OnboardingCoroutine(viewModel, null, 3)
        // launchIn returns at once, so run() does not wait; collection stops when viewModelScope
        // is cancelled.
        yk.d0_2(stepFlow, onboardingCoroutine).launchIn(viewModel.viewModelScope)
    }
}
