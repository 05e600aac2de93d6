package app.discovery

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.onboarding.DependencyProvider
import app.onboarding.help.ContinueAction
import app.onboarding.help.ExitSetupOnboardingEvent
import app.onboarding.help.FinishedEvent
import app.onboarding.help.OnboardingHelpCallback
import app.onboarding.help.PermissionAware
import app.speaker3.NonOnboardedSpeaker
import wifisetup.AvailableWifiNetwork
import wifisetup.PreparingState
import wifisetup.ProgressState
import app.ui4.BackHandlingFragment
import com.dravovex.connect.databinding.FragmentManualSpeakerOnboardingBinding
import com.dravovex.connect.onboarding.manual.ManualSpeakerOnboardingActivity
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

internal class ManualSpeakerOnboardingFragment : BackHandlingFragment(), SpeakerEventListener,
    PermissionAware, OnboardingHelpCallback {

    lateinit var onboardingSupervisor: OnboardingSupervisor

    private var stepIndex: Int = 0

    private var binding: FragmentManualSpeakerOnboardingBinding? = null
    private val lazyEventBus by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { DependencyProvider<EventBus>() }
    private val viewModel: ManualSpeakerOnboardingViewModel by viewModel()
    private var availableNetworks: List<AvailableWifiNetwork> = emptyList()
    private val selectedNetwork = MutableStateFlow<AvailableWifiNetwork?>(null)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement OnboardingSupervisor; any other host fails here with a
        // ClassCastException on attach.
        onboardingSupervisor = requireActivity() as OnboardingSupervisor
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val banding = FragmentManualSpeakerOnboardingBinding.inflate(inflater, container, false)
        binding = banding
        return banding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Collection runs in the view lifecycle scope, so it stops before onDestroyView clears the
        // binding captured here.
        val binding = binding!!
        binding.onboardingStepsContactSupportButton.setOnClickListener {
            onboardingSupervisor.openContactSupport()
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.stateFlow.collect { state ->
                binding.preparationStep.isVisible = state is PreparingState
            }
        }

        // The target speaker argument is required; without it this throws a NullPointerException.
        val device = arguments?.getParcelableCompat<NonOnboardedSpeaker>(TARGET_SPEAKER)!!

        // The view model outlives view recreation, so this guard makes the setup below run only
        // once per onboarding session. The speaker is stored before the flag is set and before
        // connecting starts.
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
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        // The step index restarts from zero on every resume.
        stepIndex = 0
        // Events are received only between onResume and onPause, so bus events posted while paused
        // are not handled here.
        EventBus.getDefault().register(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment does not hold the view hierarchy after its view is destroyed.
        binding = null
    }

    override fun onSpeakerEvent(network: AvailableWifiNetwork) {
        // Uses the view lifecycle scope, so a selection delivered while the view exists is dropped
        // if the view is destroyed first.
        viewLifecycleOwner.lifecycleScope.launch {
            selectedNetwork.emit(network)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onExitSetupOnboardingEvent(event: ExitSetupOnboardingEvent) {
        Timber.i("Exit requested")
        (onboardingSupervisor as ManualSpeakerOnboardingActivity).finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFinishSetupOnboardingEvent(event: FinishedEvent) {
        Timber.i("Skip to success requested")
        // Launched in the view model scope so finishing continues even if this view is destroyed
        // meanwhile.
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserWasInfomedOnOsBehaviourEvent(event: ContinueAction) {
        Timber.i("User was informed requested")
        // The state becomes Preparing before the current network is inspected.
        viewModel.stateFlow.value =
            PreparingState(ProgressState.NOT_STARTED, viewModel.speakerToOnboard.wifiSsid)
        val info = viewModel.myNetworksState.getCurrentWifiInfo()
        if (info != null) {
            // When the phone is already on the speaker's network, initialWifiInfo is left
            // unchanged rather than set to that network.
            if (info.ssid.quoteIfNeeded() == viewModel.speakerToOnboard.wifiSsid.toComparableSsid()) {
                Timber.d("We're onboarding speaker we're already connected to.")
            } else {
                viewModel.initialWifiInfo = info
                Timber.d("Remember initial network %s", info)
            }
        } else {
            Timber.d("Onboarding speaker without initial wifi")
        }
        viewModel.viewModelScope.launch {
            viewModel.myNetworksConnector.forgetTargetSsid()
        }
    }

    override fun onResetOnboardingClicked() {
        Timber.i("Restart requested")
        Timber.d("Restarting onboarding")
        viewModel.viewModelScope.launch {
            viewModel.onboardingLifecycle.restart()
        }
    }

    private companion object {

        private const val TARGET_SPEAKER: String = "target_speaker"
    }

}
