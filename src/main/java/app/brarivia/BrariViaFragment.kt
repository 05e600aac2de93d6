/*
 * Shows the speakers found on the network, either inside settings or during first-time set-up, and
 * keeps the screen in step with the location permission and location services. The view model
 * supplies speaker options, refresh events, set-up state and a location status store.
 * onViewCreated wires each of these flows to a collector that updates the bound views. Permission
 * results, the location mode broadcast and every resume write a fresh status into that store. Row
 * taps reach SpeakerActionHandler instances through the list adapter, and a not-yet-onboarded
 * speaker is kept in the instance state so it survives re-creation.
 */
package app.brarivia

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.activity.result.contract.ActivityResultContracts
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.android.ext.android.inject
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui4.BackHandlingFragment
import com.dravovex.connect.R
import config.BuildConfig
import app.ui.binding.BrariViaBinding
import app.registration.RegistrationPromptUpdater
import app.speaker3.NonOnboardedSpeaker
import com.dravovex.connect.utils.collectOnLifecycle
import com.google.android.material.transition.MaterialSharedAxis
import com.dravovex.connect.utils.setOnClick
import java.util.concurrent.atomic.AtomicBoolean

class BrariViaFragment : BackHandlingFragment() {
    private val speakerViewModel: BrariViaViewModel by viewModel()

    /**
     * Computed on first read by invoking ClickAction with kind 3 and casting the result.
     * LazyThreadSafetyMode.NONE does no locking, so this must only be read from the main thread,
     * as the lifecycle callbacks here are.
     */
    private val screenMode: ScreenMode by lazy(LazyThreadSafetyMode.NONE) { ClickAction(this, 3)() as ScreenMode }

    val awaitingLocationServices = AtomicBoolean(false)

    /** Where the registration prompt keeps the user's answer; read when a set-up has finished. */
    val registrationPromptUpdater = inject<RegistrationPromptUpdater>()

    /**
     * Registered as a field initializer because an activity-result launcher must be registered
     * before the fragment is started. The callback ignores which permissions were granted and
     * re-reads the whole location status instead.
     */
    val requestEnableLocation = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
        speakerViewModel.deviceStore.value = speakerViewModel.locationStateReader.currentStatus()
    }

    // Listens for location services being switched on or off
    private val locationServicesReceiver = object : BroadcastReceiver() {
        // Writes into the same store as the permission callback, so ContentVisibilityCollector
        // redraws when location services are switched on or off while the screen is visible.
        override fun onReceive(context: Context, intent: Intent) {
            speakerViewModel.deviceStore.value = speakerViewModel.locationStateReader.currentStatus()
        }
    }

    /**
     * The JVM name is speakerViewModelOf, but Kotlin callers such as SpeakerActionHandler still
     * call getSpeakerViewModel().
     */
    @JvmName("speakerViewModelOf")
    fun getSpeakerViewModel(): BrariViaViewModel {
        return speakerViewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only the settings flow slides in and out along the X axis. The onboarding flow keeps the
        // default transitions.
        if (screenMode == ScreenMode.SETTINGS) {
            enterTransition = MaterialSharedAxis(MaterialSharedAxis.X, true)
            returnTransition = MaterialSharedAxis(MaterialSharedAxis.X, false)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_speaker_selector, container, false)
    }

    /**
     * Re-reads the status on every resume, so a permission or location change made in system
     * settings shows as soon as the user returns.
     */
    override fun onResume() {
        super.onResume()
        val viewModel = getSpeakerViewModel()
        val optional = viewModel.locationStateReader.currentStatus()
        viewModel.deviceStore.value = optional
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val candidate = speakerViewModel.nonOnboardedSpeaker
        // The key must match the one read back in onViewCreated. Otherwise the candidate is lost
        // on re-creation.
        outState.putParcelable("onboard_candidate", candidate)
    }

    override fun onStart() {
        super.onStart()
        val context = requireContext()
        val filter = IntentFilter("android.location.MODE_CHANGED")
        // Registered in onStart and removed in onStop, so the receiver is registered only once at
        // a time and only while the fragment is started.
        context.registerReceiver(locationServicesReceiver, filter)
    }

    override fun onStop() {
        super.onStop()
        requireContext().unregisterReceiver(locationServicesReceiver)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = BrariViaBinding.bind(view)
        // A fresh creation sets the candidate to null. A re-created fragment restores it, using
        // the typed getParcelable on API 33 and above and the older untyped form below that.
        speakerViewModel.nonOnboardedSpeaker = if (savedInstanceState != null) {
            if (Build.VERSION.SDK_INT >= 33) {
                savedInstanceState.getParcelable("onboard_candidate", NonOnboardedSpeaker::class.java)
            } else {
                savedInstanceState.getParcelable<NonOnboardedSpeaker>("onboard_candidate")
            }
        } else {
            null
        }
        
        val isSettingsMode = (screenMode == ScreenMode.SETTINGS)
        // The two modes are exclusive: settings shows the toolbar with a back action, onboarding
        // shows the logo instead.
        binding.actionToolbar.visibility = if (isSettingsMode) View.VISIBLE else View.GONE
        binding.kefLogoInPlaceOfToolbar.visibility = if (screenMode == ScreenMode.USER_ONBOARDING) View.VISIBLE else View.GONE
        
        if (screenMode == ScreenMode.SETTINGS) {
            binding.actionToolbar.setNavigationOnClickListener(ClickListener(this, 0))
        }
        
        // The kind chooses the handler's behaviour: 0 and 1 both select the speaker, while 2 opens
        // info or options. The adapter receives them as tap, long-press and info-button handlers.
        val singleConnectHandler = SpeakerActionHandler(binding, this, 0)
        val isProduction: Boolean = BuildConfig.IS_PRODUCTION
        // Outside production builds a long press also selects the speaker. In production the
        // long-press handler is null.
        val singleConnectHandler2 = if (!isProduction) {
            SpeakerActionHandler(binding, this, 1)
        } else {
            null
        }
        val infoHandler = SpeakerActionHandler(binding, this, 2)
        val adapter = SpeakersOnNetworkListAdapter(singleConnectHandler, singleConnectHandler2, infoHandler)
        binding.speakersOnNetworkList.apply {
            layoutManager = LinearLayoutManager(this@BrariViaFragment.context)
            setAdapter(adapter)
            // With no item animator, status changes such as a row turning to "connecting" redraw
            // in place without change animations.
            itemAnimator = null
        }
        if (!isProduction) {
            // This debug-only path is reached by a long press on the list header.
            binding.headerSpeakerList.setOnLongClickListener { IpAddressDialogFragment.show(childFragmentManager); true }
        }

        val permBinding = binding.locationPermissionExplanation
        // Chooses the explanation text by API level: 33 and up asks for precise location and
        // nearby devices, 31–32 for precise location only, and anything older for plain location.
        if (Build.VERSION.SDK_INT >= 33) {
            permBinding.title.text = getString(R.string.precise_location_and_nearby_permission_required_explanation_1)
            (permBinding.explanation as TextView).text = getString(R.string.precise_location_and_nearby_permission_required_explanation_3)
        } else if (Build.VERSION.SDK_INT >= 31) {
            permBinding.title.text = getString(R.string.precise_location_permission_required_explanation_1)
            (permBinding.explanation as TextView).text = getString(R.string.precise_location_permission_required_explanation_3)
        } else {
            permBinding.title.text = getString(R.string.location_permission_required_explanation_1)
            (permBinding.explanation as TextView).text = getString(R.string.location_permission_required_explanation_3)
        }

        (permBinding.locationPermissionContactSupportButton as Button).setOnClick(this) { ClickAction(this, 1)() }
        binding.locationServicesExplanation.locationServicesContactSupportButton.setOnClick(this) { ClickAction(this, 2)() }
        // Each flow is collected through collectOnLifecycle. Speaker options refill the adapter,
        // and refresh events mark a speaker row as connecting.
        collectOnLifecycle(speakerViewModel.speakerOptions, action = SpeakerOptionsCollector(binding, adapter)::emit)
        collectOnLifecycle(speakerViewModel.refreshEvents, action = binding::markSpeakerConnecting)
        // The set-up's end is collected only while the fragment is resumed.
        collectOnLifecycle(speakerViewModel.onboardingState, minActiveState = Lifecycle.State.RESUMED, action = ChromecastActivationCollector(this)::emit)
        // Decides which content is visible from the location status that the permission callback,
        // the receiver and onResume write.
        collectOnLifecycle(speakerViewModel.deviceStore, action = ContentVisibilityCollector(binding)::emit)
        binding.troubleshootStarter.setOnClick(this) { ClickAction(this, 0)() }
        (binding.locationPermissionExplanation.permissionButton as Button).setOnClickListener(ClickListener(this, 1))
        binding.locationServicesExplanation.openSettingsButton.setOnClickListener(ClickListener(this, 2))
    }

    /** Where the speaker list is shown, read from its "screen_mode" argument. */
    enum class ScreenMode {
        SETTINGS,
        USER_ONBOARDING,
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
