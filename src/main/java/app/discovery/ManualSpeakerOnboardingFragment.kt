/*
 * Drives the manual speaker onboarding screen, drawing each state the view model emits and
 * starting the view model's onboarding flow only once per view model. States from the view model's
 * stateFlow pass through ManualOnboardingStateCollector, and the network-step helpers
 * (ProgressVisibilityUpdater, PreferredNetworkSelector, PasswordFieldObserver,
 * ButtonEnabledUpdater) receive the fragment and work on its binding. Actions from the help
 * dialogs arrive over EventBus, but only while the fragment is resumed. Most of them turn into
 * calls on the view model's onboardingLifecycle or a new stateFlow value. A network picked in
 * WifiNetworkPickerDialog comes back through onSpeakerEvent into selectedNetwork.
 */
package app.discovery

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.auth.SessionManager
import app.onboarding.help.OsBehaviorExplanationAction as ContinueAction
import app.onboarding.help.LeaveOnboardingAction as ExitSetupOnboardingEvent
import app.onboarding.help.FinishedEvent
import app.onboarding.help.NetworkSettingsAction
import app.onboarding.help.OnboardingHelpCallback
import app.onboarding.help.PermissionAware
import app.onboarding.help.Gateway2
import app.onboarding.help.ReconnectAction as ReadWifiPermissionNecessaryEvent
import app.speaker3.NonOnboardedSpeaker
import wifisetup.AvailableWifiNetwork
import wifisetup.PreferredNetworkState
import wifisetup.PreparingState
import wifisetup.ProgressState
import app.ui4.BackHandlingFragment
import com.dravovex.connect.databinding.FragmentManualSpeakerOnboardingBinding
import com.dravovex.connect.onboarding.manual.ManualSpeakerOnboardingActivity
import android.net.wifi.WifiInfo
import app.compose2.hideKeyboard
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class ManualSpeakerOnboardingFragment : BackHandlingFragment(), SpeakerEventListener,
    PermissionAware, OnboardingHelpCallback, Gateway2 {

    /**
     * Set in onAttach by casting the host activity, so it is ready before any view callback runs.
     */
    lateinit var onboardingSupervisor: OnboardingSupervisor

    /**
     * Reset to 0 on every onResume.
     */
    var stepIndex: Int = 0

    /**
     * Non-null only between onCreateView and onDestroyView; the binding getter throws outside that
     * window.
     */
    private var viewBinding: FragmentManualSpeakerOnboardingBinding? = null
    /**
     * Resolves SessionManager from Koin on first access only, with synchronized initialisation.
     */
    val lazyEventBus = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<SessionManager>() }
    /**
     * Koin's viewModel() keeps one instance across view recreation, which is what the isRunning
     * check in onViewCreated relies on.
     */
    val viewModel: SpeakerConnector2 by viewModel()
    private var availableNetworks: List<AvailableWifiNetwork> = emptyList()
    /**
     * Starts as null until the picker dialog reports a choice through onSpeakerEvent.
     */
    private val selectedNetwork = MutableStateFlow<AvailableWifiNetwork?>(null)

    /** The view binding, while the view exists. */
    val binding: FragmentManualSpeakerOnboardingBinding get() = viewBinding!!

    /** The network chosen in the picker; the connect button reads it. */
    val statusFlow get() = selectedNetwork

    /** The network step's jobs (its list of networks, the connect button's state). */
    var networks: List<Job> = emptyList()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host activity does not implement OnboardingSupervisor.
        onboardingSupervisor = requireActivity() as OnboardingSupervisor
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view is not attached here (false) because the fragment manager adds the returned
        // root itself.
        val banding = FragmentManualSpeakerOnboardingBinding.inflate(inflater, container, false)
        viewBinding = banding
        return banding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = binding!!
        binding.onboardingStepsContactSupportButton.setOnClickListener {
            onboardingSupervisor.openContactSupport()
        }

        // Collecting in the view lifecycle scope stops at onDestroyView, so no state is drawn into
        // a cleared binding. A new collector is built for each state.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.stateFlow.collect { state ->
                binding.preparationStep.isVisible = state is PreparingState
                ManualOnboardingStateCollector(this@ManualSpeakerOnboardingFragment).invoke(state)
            }
        }

        // The speaker argument must be present; a missing TARGET_SPEAKER throws a
        // NullPointerException here.
        val device = arguments?.getParcelableCompat<NonOnboardedSpeaker>(TARGET_SPEAKER)!!

        // The view model outlives the view, so a recreated view finds isRunning true and joins the
        // running flow instead of starting another. On first start the API client is released, the
        // speaker is stored and the flag is set before connectToFlow is launched in
        // viewModelScope.
        if (!viewModel.isRunning.get()) {
            viewModel.apiClient.release()
            viewModel.speakerToOnboard = device
            viewModel.isRunning.set(true)
            viewModel.viewModelScope.launch {
                viewModel.myNetworksConnector.connectToFlow()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Paired with register in onResume, since EventBus rejects registering the same subscriber
        // twice; events posted while paused do not reach this fragment.
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        stepIndex = 0
        EventBus.getDefault().register(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view is not kept alive by the fragment.
        viewBinding = null
    }

    /**
     * Called by WifiNetworkPickerDialog's OK button. The value goes into the StateFlow the connect
     * button reads, and the SSID is shown in the network field.
     */
    override fun onSpeakerEvent(network: AvailableWifiNetwork) {
        viewLifecycleOwner.lifecycleScope.launch {
            selectedNetwork.emit(network)
            binding.stepOne.secondView.wifiNetworkEdit.setText(network.ssid)
        }
    }

    /**
     * MAIN delivery runs this handler and the ones below on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onExitSetupOnboardingEvent(event: ExitSetupOnboardingEvent) {
        // Assumes the host is ManualSpeakerOnboardingActivity; any other OnboardingSupervisor
        // throws ClassCastException.
        Timber.i("Exit requested")
        (onboardingSupervisor as ManualSpeakerOnboardingActivity).finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFinishSetupOnboardingEvent(event: FinishedEvent) {
        Timber.i("Skip to success requested")
        // Launched in viewModelScope, so finishing continues even if the view goes away meanwhile.
        viewModel.viewModelScope.launch {
            viewModel.onboardingLifecycle.finish()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRestartOnboardingEvent(event: ReadWifiPermissionNecessaryEvent) {
        Timber.i("Restart requested")
        Timber.d("Restarting onboarding")
        viewModel.viewModelScope.launch {
            viewModel.onboardingLifecycle.restart()
        }
    }

    /** Retry, from the cannot-connect and connection-lost dialogs, starts the set-up again. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRetryEvent(event: EmptyState) = onResetOnboardingClicked()

    /**
     * The network dialogs have the user join the right network in the phone's settings; the set-up
     * then starts again from the network the phone is on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNetworkSettingsEvent(event: NetworkSettingsAction) = onResetOnboardingClicked()

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserWasInfomedOnOsBehaviourEvent(event: ContinueAction) {
        Timber.i("User was informed requested")
        // Puts the screen back in the preparing state, not started, for the speaker's SSID before
        // the phone's current network is checked.
        viewModel.stateFlow.value =
            PreparingState(ProgressState.NOT_STARTED, viewModel.speakerToOnboard.wifiSsid)
        val info = viewModel.myNetworksState.getCurrentWifiInfo()
        if (info != null) {
            // Both SSIDs pass through quoteIfNeeded before the compare. If the phone is already on
            // the speaker's network, that network is not remembered as the one to return to.
            if (info.ssid.quoteIfNeeded() == viewModel.speakerToOnboard.wifiSsid.quoteIfNeeded()) {
                Timber.d("We're onboarding speaker we're already connected to.")
            } else {
                // This fragment sets initialWifiInfo only here; retry reads it to show the network
                // step again.
                viewModel.initialWifiInfo = info
                Timber.d("Remember initial network %s", info)
            }
        } else {
            Timber.d("Onboarding speaker without initial wifi")
        }
        viewModel.viewModelScope.launch {
            // Launched in viewModelScope, after the state and initial network above are set.
            viewModel.myNetworksConnector.forgetTargetSsid()
        }
    }

    fun onResetOnboardingClicked() {
        Timber.i("Restart requested")
        Timber.d("Restarting onboarding")
        viewModel.viewModelScope.launch {
            viewModel.onboardingLifecycle.restart()
        }
    }

    /** The speaker name entered earlier is cleared and the keyboard is put away. */
    fun resetInputs() {
        // Clears the text of the thirdView field in stepOne's thirdView.
        binding.stepOne.thirdView.thirdView.setText(null as CharSequence?)
        binding.root.hideKeyboard()
    }

    /**
     * Delegates to ProgressVisibilityUpdater, which works on this fragment.
     */
    suspend fun showNetworksLoading() = ProgressVisibilityUpdater(this).update()

    /**
     * Delegates the list and the preselection to PreferredNetworkSelector, giving it the phone's
     * wifiInfo and the preferred SSID.
     */
    suspend fun showWifiNetworks(networks: List<AvailableWifiNetwork>, wifiInfo: WifiInfo?, preferredSsid: String?) =
        PreferredNetworkSelector(networks, wifiInfo, this, preferredSsid).select()

    /** The password field's text, from empty, as it is typed. */
    fun passwordChanges(): Flow<String> = callbackFlow { PasswordFieldObserver(this@ManualSpeakerOnboardingFragment).observe(this) }

    /** A network must be chosen and a key entered before the speaker can be sent to it. */
    fun canConnect(network: AvailableWifiNetwork?, password: String, preferredSsid: String?) =
        network != null && password.isNotBlank()

    /**
     * Delegates to ButtonEnabledUpdater.
     */
    suspend fun setConnectEnabled(enabled: Boolean) = ButtonEnabledUpdater(this).update(enabled)

    /** After a wrong key the network step is shown again, to pick a network and enter its key. */
    override fun retry() {
        // With a null initialWifiInfo (no network remembered) the state is still set, carrying
        // null.
        viewModel.stateFlow.value = PreferredNetworkState(viewModel.initialWifiInfo)
    }

    /**
     * A confirmed wrong password goes back to the network step, the same as retry.
     */
    override fun onWrongPasswordConfirmed() = retry()

    /**
     * Opens the same contact-support screen as the button set up in onViewCreated.
     */
    override fun showHelp() = onboardingSupervisor.openContactSupport()

    private companion object {

        // The argument key under which onViewCreated reads the speaker to onboard.
        private const val TARGET_SPEAKER: String = "target_speaker"
    }

}
