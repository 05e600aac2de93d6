/*
 * Renders each onboarding ConnectionState on the manual speaker set-up screen. It switches the
 * step panels, status texts and progress icons, and shows a help dialog for each failure state.
 * States arrive one at a time through invoke. Before any state other than PreferredNetworkState it
 * cancels the jobs held in the fragment's networks list, so the observers started for the network
 * step stop once that step is left. Connection-failure and speaker-loss states share the
 * fragment's stepIndex counter, which decides when a specific dialog gives way to the
 * manual-connection suggestion. All mutable state lives on the fragment, so it is read and written
 * only through that reference.
 */
package app.discovery

import android.text.InputFilter
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.common.EventBus
import androidx.lifecycle.viewModelScope
import app.auth.SessionManager
import app.auth.userModel
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent.getKoin
import app.onboarding.help.CannotConnectToSpeakerDialog
import app.onboarding.help.ConnectionToSpeakerLostDialog
import app.onboarding.help.NoInitialNetworkDialog
import app.onboarding.help.OnboardedSpeakerCannotConnectDialog
import app.onboarding.help.OnboardedSpeakerLostDialog
import app.onboarding.help.OsBehaviorExplanationDialog
import app.onboarding.help.ProvidedNetworkLostDialog
import app.onboarding.help.ProvidedNetworkUnavailableDialog
import app.onboarding.help.SuggestManualConnectionDialog
import app.onboarding.help.UnexpectedErrorDialog
import app.onboarding.help.WrongWifiPasswordDialog
import wifisetup.ConnectingState
import wifisetup.ConnectionState
import wifisetup.DefaultNameState
import wifisetup.OnboardingStates
import wifisetup.PreferredNetworkState
import wifisetup.PreparingState
import wifisetup.ProgressState
import wifisetup.SuccessState
import com.dravovex.connect.R
import com.dravovex.connect.onboarding.manual.ManualSpeakerOnboardingActivity
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart

/**
 * Implements the suspend (ConnectionState) -> Unit function type, so an instance can be passed
 * wherever such a state handler is expected; it keeps only the fragment reference.
 */
class ManualOnboardingStateCollector(private val fragment: ManualSpeakerOnboardingFragment) : suspend (ConnectionState) -> Unit {
    /**
     * Cancels the network-step jobs first and then dispatches on the state. Object states are
     * matched by equality and data-carrying states with is; any state not listed falls into the
     * empty else branch and leaves the screen unchanged.
     */
    override suspend fun invoke(state: ConnectionState) {
        // Jobs of the network selection step only live while that step is shown
        if (state !is PreferredNetworkState) {
            // Each job was launched at the network step, either the network list loader or the
            // connect-button enabler.
            fragment.networks.forEach { job ->
                job.cancel()
            }
            // Emptying the list means a later non-network state finds nothing to cancel, and the
            // network step can store a fresh pair.
            fragment.networks = emptyList()
        }
        when (state) {
            // Start state: shows the explanation dialog and hides every step panel, so only the
            // dialog and the screen frame remain.
            OnboardingStates.Idle -> {
                EventBus.post(
                    ToolbarVisibilityAction(
                        fragment.onboardingSupervisor as ManualSpeakerOnboardingActivity,
                        0
                    )
                )
                // The dialog is shown again every time Idle is received.
                OsBehaviorExplanationDialog.show(fragment.childFragmentManager)
                fragment.binding.stepTwo.visibility = View.GONE
                fragment.binding.spacerOneTwo.visibility = View.GONE
                fragment.binding.stepOne.firstView.visibility = View.GONE
                fragment.binding.volumePanel.secondView.visibility = View.GONE
            }

            is PreparingState -> {
                // Idle and preparing post a ToolbarVisibilityAction with 0; all later steps post
                // it with 1.
                EventBus.post(
                    ToolbarVisibilityAction(
                        fragment.onboardingSupervisor as ManualSpeakerOnboardingActivity,
                        0
                    )
                )
                // Of the step panels, only stepTwo (the speaker-network panel) is left visible in
                // this state.
                fragment.binding.stepTwo.visibility = View.VISIBLE
                fragment.binding.spacerOneTwo.visibility = View.GONE
                fragment.binding.stepOne.firstView.visibility = View.GONE
                fragment.binding.volumePanel.secondView.visibility = View.GONE
                // Clears any earlier entries before the phone joins the speaker's own network.
                fragment.resetInputs()
                val progress = state.progressState
                val speakerSsid = state.networkName
                // Both NOT_STARTED and RUNNING use the connecting string, so the text alone does
                // not tell them apart; for example, RUNNING with speakerSsid "X" reads the same as
                // NOT_STARTED, and only the icons below differ.
                val message = when (progress) {
                    ProgressState.NOT_STARTED -> {
                        fragment.getString(
                            R.string.onboarding_manual_connecting_to_speaker_network,
                            speakerSsid
                        )
                    }

                    ProgressState.RUNNING -> fragment.getString(
                        R.string.onboarding_manual_connecting_to_speaker_network,
                        speakerSsid
                    )

                    ProgressState.SUCCEEDED -> fragment.getString(
                        R.string.onboarding_manual_connected_to_speaker_network,
                        speakerSsid
                    )

                    ProgressState.ERROR -> fragment.getString(
                        R.string.onboarding_manual_failed_to_connect_to_speaker_network,
                        speakerSsid
                    )
                }
                // Exactly one of the four indicator views is visible for each progress value:
                // RUNNING shows thirdView, NOT_STARTED secondView, SUCCEEDED fifthView and ERROR
                // fourthView.
                fragment.binding.stepWord.let {
                    // The message goes to stepThree on the binding, not inside stepWord.
                    fragment.binding.stepThree.text = message
                    fragment.binding.stepWord.thirdView.visibility =
                        if (progress == ProgressState.RUNNING) View.VISIBLE else View.GONE
                    fragment.binding.stepWord.secondView.visibility =
                        if (progress == ProgressState.NOT_STARTED) View.VISIBLE else View.GONE
                    fragment.binding.stepWord.fifthView.visibility =
                        if (progress == ProgressState.SUCCEEDED) View.VISIBLE else View.GONE
                    fragment.binding.stepWord.fourthView.visibility =
                        if (progress == ProgressState.ERROR) View.VISIBLE else View.GONE
                }
            }

            is PreferredNetworkState -> {
                EventBus.post(
                    ToolbarVisibilityAction(
                        fragment.onboardingSupervisor as ManualSpeakerOnboardingActivity,
                        1
                    )
                )
                // Moves the step header to its step1 state; the connecting and naming steps move
                // it to step2 and step3.
                fragment.binding.stepOne.fifthView.spacerOneTwo.transitionToState(R.id.step1)
                fragment.binding.stepTwo.visibility = View.GONE
                fragment.binding.spacerOneTwo.visibility = View.VISIBLE
                fragment.binding.stepOne.firstView.visibility = View.VISIBLE
                // Builds the network selection step: clears the inputs, loads the networks and
                // wires the connect button.
                fragment.binding.stepOne.secondView.let { networkStep ->
                    networkStep.wifiNetworkTil.visibility = View.VISIBLE

                    // Clearing the selected network makes the connect-button check below start
                    // with no network chosen.
                    fragment.statusFlow.value = null
                    fragment.resetInputs()
                    networkStep.wifiNetworkEdit.setText(null as CharSequence?)
                    networkStep.passwordInput.setText(null as CharSequence?)

                    // preferredTargetNetwork may be null; then preferredSsid is null as well and
                    // no network is preselected by name.
                    val wifiInfo = state.preferredTargetNetwork
                    val preferredSsid = wifiInfo?.ssid?.let {
                        it.unquote()
                    }

                    val viewModel = fragment.viewModel
                    val speakerClient = viewModel.speakerClient
                    // With a speaker client, known networks are emitted first (from onStart) and
                    // the scan result second, so the list is drawn twice: first quickly, then
                    // complete. Without a client, a single empty list is emitted.
                    val networksFlow = if (speakerClient != null) {
                        flow {
                            emit(viewModel.scanWifiNetworks(speakerClient))
                        }.onStart {
                            emit(viewModel.knownWifiNetworks(speakerClient))
                        }
                    } else {
                        flowOf(emptyList())
                    }

                    // The outer onStart runs before the upstream begins, so the loading view
                    // appears before the known networks arrive.
                    val networksJob = networksFlow
                        .onStart {
                            fragment.showNetworksLoading()
                        }
                        .onEach { networks ->
                            fragment.showWifiNetworks(networks, wifiInfo, preferredSsid)
                        }
                        .launchIn(fragment.viewLifecycleOwner.lifecycleScope)

                    // Both jobs are stored so that the next non-network state cancels them.
                    // combine emits only after both the status flow and the password flow have
                    // produced a value. Wrapping passwordChanges() in flow/emitAll defers that
                    // call until collection starts.
                    fragment.networks = listOf(
                        combine(
                            fragment.statusFlow,
                            flow { emitAll(fragment.passwordChanges()) }
                        ) { network, password ->
                            fragment.canConnect(network, password, preferredSsid)
                        }.onEach { enabled ->
                            fragment.setConnectEnabled(enabled)
                        }.launchIn(fragment.viewLifecycleOwner.lifecycleScope),
                        networksJob
                    )

                    // The loading indicator opens a hint, and the connect button hands control to
                    // OnboardingClickListener bound to this fragment.
                    networkStep.networksLoadingIndicator.setOnClickListener(HintClickListener(0))
                    networkStep.connectButton.setOnClickListener(OnboardingClickListener(fragment, 1))
                }
                // Hides the connecting and naming panels and the final panel, so only network
                // selection shows within stepOne.
                fragment.binding.stepOne.fourthView.spacerOneTwo.visibility = View.GONE
                fragment.binding.stepOne.thirdView.firstView.visibility = View.GONE
                fragment.binding.volumePanel.secondView.visibility = View.GONE
            }

            is ConnectingState -> {
                // Connecting step: the phone has left the speaker network and the speaker joins
                // the chosen local network while the app searches for it there.
                EventBus.post(
                    ToolbarVisibilityAction(
                        fragment.onboardingSupervisor as ManualSpeakerOnboardingActivity,
                        1
                    )
                )
                // Moves the step header to step2.
                fragment.binding.stepOne.fifthView.let {
                    fragment.binding.stepOne.fifthView.spacerOneTwo.let {
                        fragment.binding.stepOne.fifthView.spacerOneTwo.transitionToState(R.id.step2)
                    }
                }
                fragment.binding.stepTwo.visibility = View.GONE
                fragment.binding.spacerOneTwo.visibility = View.VISIBLE
                fragment.binding.stepOne.firstView.visibility = View.VISIBLE
                // The network input is hidden while the step container stays visible, so the
                // connecting panel below replaces it.
                fragment.binding.stepOne.secondView.wifiNetworkTil.visibility = View.GONE
                fragment.binding.stepOne.fourthView.spacerOneTwo.visibility = View.VISIBLE
                fragment.binding.stepOne.thirdView.firstView.visibility = View.GONE
                fragment.binding.volumePanel.secondView.visibility = View.GONE
                // Two progress values drive this panel: state.connecting sets the info text and
                // first icon row, and state.searching sets the search text and second icon row.
                fragment.binding.stepOne.fourthView.let {
                    val progress = state.connecting
                    fragment.binding.stepOne.fourthView.stepOne.let {
                        val name = state.networkName
                        val infoTextView = fragment.binding.stepOne.fourthView.stepOne
                        // Only ERROR switches the text; for example, SUCCEEDED still shows the
                        // connecting-to-local-network string with the network name.
                        when (progress) {
                            ProgressState.ERROR -> {
                                infoTextView.text = fragment.getString(
                                    R.string.onboarding_manual_failed_to_connect_to_speaker_network,
                                    name
                                )
                            }

                            else -> {
                                infoTextView.text = fragment.getString(
                                    R.string.onboarding_manual_step2_connecting_to_local_network,
                                    name
                                )
                            }
                        }
                        fragment.binding.stepOne.fourthView.stepThree.let {
                            val indicators = fragment.binding.stepOne.fourthView.stepThree
                            // Same one-of-four icon mapping as the preparing step, applied to the
                            // connecting progress.
                            indicators.thirdView.visibility =
                                if (progress == ProgressState.RUNNING) View.VISIBLE else View.GONE
                            indicators.secondView.visibility =
                                if (progress == ProgressState.NOT_STARTED) View.VISIBLE else View.GONE
                            indicators.fifthView.visibility =
                                if (progress == ProgressState.SUCCEEDED) View.VISIBLE else View.GONE
                            indicators.fourthView.visibility =
                                if (progress == ProgressState.ERROR) View.VISIBLE else View.GONE
                        }
                        // The search status has its own text for each of the four progress values,
                        // independent of the connecting progress.
                        val searchState = state.searching
                        val searchStatus = fragment.binding.stepOne.fourthView.searchStatus
                        when (searchState) {
                            ProgressState.NOT_STARTED -> {
                                searchStatus.text =
                                    fragment.getString(R.string.onboarding_manual_step2_search_in_local_network)
                            }

                            ProgressState.RUNNING -> {
                                searchStatus.text =
                                    fragment.getString(R.string.onboarding_manual_step2_search_in_local_network_progress)
                            }

                            ProgressState.SUCCEEDED -> {
                                searchStatus.text =
                                    fragment.getString(R.string.onboarding_manual_step2_search_in_local_network_success)
                            }

                            ProgressState.ERROR -> {
                                searchStatus.text =
                                    fragment.getString(R.string.onboarding_manual_step2_search_in_local_network_error)
                            }
                        }
                        fragment.binding.stepOne.fourthView.stepTwo.let {
                            val elements = fragment.binding.stepOne.fourthView.stepTwo
                            // Same one-of-four icon mapping, driven by the search progress.
                            elements.thirdView.visibility =
                                if (searchState == ProgressState.RUNNING) View.VISIBLE else View.GONE
                            elements.secondView.visibility =
                                if (searchState == ProgressState.NOT_STARTED) View.VISIBLE else View.GONE
                            elements.fifthView.visibility =
                                if (searchState == ProgressState.SUCCEEDED) View.VISIBLE else View.GONE
                            elements.fourthView.visibility =
                                if (searchState == ProgressState.ERROR) View.VISIBLE else View.GONE
                        }
                    }
                }
            }

            is DefaultNameState -> {
                // Naming step: the speaker is found and the user may give it a name.
                EventBus.post(
                    ToolbarVisibilityAction(
                        fragment.onboardingSupervisor as ManualSpeakerOnboardingActivity,
                        1
                    )
                )
                // Moves the step header to step3.
                fragment.binding.stepOne.fifthView.spacerOneTwo.transitionToState(R.id.step3)
                fragment.binding.stepTwo.visibility = View.GONE
                fragment.binding.spacerOneTwo.visibility = View.VISIBLE
                fragment.binding.stepOne.firstView.visibility = View.VISIBLE
                fragment.binding.stepOne.secondView.wifiNetworkTil.visibility = View.GONE
                fragment.binding.stepOne.fourthView.spacerOneTwo.let {
                    fragment.binding.stepOne.fourthView.spacerOneTwo.visibility = View.GONE
                    // Shows the naming panel and hides the connecting panel and the final panel.
                    fragment.binding.stepOne.thirdView.firstView.visibility = View.VISIBLE
                    fragment.binding.volumePanel.secondView.visibility = View.GONE

                    val suggestion = state.defaultName
                    fragment.binding.stepOne.thirdView.let {
                        val container = fragment.binding.stepOne.thirdView
                        val editText = container.thirdView
                        // Appends a length limit taken from the max_speaker_name_length resource,
                        // keeping the filters already on the field.
                        val currentFilters = editText.filters
                        val lengthFilter = InputFilter.LengthFilter(fragment.requireContext().resources.getInteger(R.integer.max_speaker_name_length))
                        editText.filters = currentFilters + lengthFilter
                        editText.requestFocus()
                        // The hint shows the suggested default name, so an empty field still shows
                        // which name will be used.
                        editText.hint = fragment.getString(R.string.speaker_name_hint, suggestion)
                        // Blank or whitespace-only input falls back to the default name; for
                        // example, "  " is saved as state.defaultName. The name is saved in the
                        // view model's scope.
                        container.secondView.setOnClickListener {
                            val name = editText.text.toString().ifBlank { state.defaultName }
                            fragment.viewModel.viewModelScope.launch { fragment.viewModel.setDeviceName(name) }
                        }
                    }
                }
            }

            is SuccessState -> {
                // Final step: hides the step panels and shows the finish panel, whose button
                // completes the set-up.
                EventBus.post(
                    ToolbarVisibilityAction(
                        fragment.onboardingSupervisor as ManualSpeakerOnboardingActivity,
                        1
                    )
                )
                fragment.binding.stepTwo.visibility = View.GONE
                fragment.binding.stepOne.firstView.visibility = View.GONE
                fragment.binding.spacerOneTwo.visibility = View.VISIBLE
                // This state is the only one that makes volumePanel.secondView visible; every
                // other listed step hides it.
                fragment.binding.volumePanel.secondView.visibility = View.VISIBLE
                fragment.binding.volumePanel.firstView.setOnClickListener {
                    // The new speaker becomes the user's chosen one. With no device, nothing is
                    // chosen, but the set-up still ends.
                    state.device?.let { speaker -> getKoin().get<SessionManager>().userModel?.selectSpeaker(speaker) }
                    (fragment.onboardingSupervisor as ManualSpeakerOnboardingActivity).finish()
                }
            }

            // A wrong password and a failed connection both show the same wrong-password dialog.
            OnboardingStates.WrongPassword, OnboardingStates.CONNECTION_FAILED -> {
                WrongWifiPasswordDialog.show(fragment.childFragmentManager)
            }

            // stepIndex is shared with the two loss states below and is only increased here. For
            // example, starting from 0, three failures in any mix show their own dialogs and raise
            // it to 3; from then on, each failure shows the manual-connection suggestion.
            OnboardingStates.CannotConnect -> {
                val frag = fragment
                if (frag.stepIndex < 3) {
                    CannotConnectToSpeakerDialog.show(frag.childFragmentManager)
                    frag.stepIndex++
                } else {
                    SuggestManualConnectionDialog.show(frag.childFragmentManager)
                }
            }

            // Uses the same counter as CannotConnect, with the connection-lost dialog.
            OnboardingStates.SpeakerLost -> {
                val frag = fragment
                if (frag.stepIndex < 3) {
                    ConnectionToSpeakerLostDialog.show(frag.childFragmentManager)
                    frag.stepIndex++
                } else {
                    SuggestManualConnectionDialog.show(frag.childFragmentManager)
                }
            }

            // Same dialog and counter as SpeakerLost.
            OnboardingStates.ConnectionLost -> {
                val frag = fragment
                if (frag.stepIndex < 3) {
                    ConnectionToSpeakerLostDialog.show(frag.childFragmentManager)
                    frag.stepIndex++
                } else {
                    SuggestManualConnectionDialog.show(frag.childFragmentManager)
                }
            }

            // Network failures on the provided network show their own dialogs and do not touch
            // stepIndex.
            OnboardingStates.NetworkUnavailable -> {
                ProvidedNetworkUnavailableDialog.show(fragment.childFragmentManager)
            }

            OnboardingStates.NetworkLost -> {
                ProvidedNetworkLostDialog.show(fragment.childFragmentManager)
            }

            OnboardingStates.NoInitialNetwork -> {
                NoInitialNetworkDialog.show(fragment.childFragmentManager)
            }

            // Losing the onboarded speaker the first time or again shows the same dialog.
            OnboardingStates.OnboardedSpeakerLost -> {
                OnboardedSpeakerLostDialog.show(fragment.childFragmentManager)
            }

            OnboardingStates.OnboardedCannotConnect -> {
                OnboardedSpeakerCannotConnectDialog.show(fragment.childFragmentManager)
            }

            OnboardingStates.OnboardedSpeakerLostAgain -> {
                OnboardedSpeakerLostDialog.show(fragment.childFragmentManager)
            }

            // Any unexpected error shows a generic dialog and leaves the current panels as they
            // are.
            OnboardingStates.UnexpectedError -> {
                UnexpectedErrorDialog.show(fragment.childFragmentManager)
            }

            else -> {
            }
        }
    }
}
