/*
 * Runs the speaker-picking step of onboarding. It shows either the speaker list or a location
 * explanation panel, and it routes a chosen speaker to the next set-up screen. The view model
 * supplies both flows, and the lifecycle callbacks push fresh location status and the isLoading
 * flag back into it. Clicks go through small action objects chosen by index, and collectors redraw
 * the views.
 */
package app.onboarding4

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.auth.userModel
import app.brarivia.ChromecastOnboardingLauncher
import app.collections.util.AppHelpers
import app.compose2.ViewExtensions
import app.discovery.HintClickListener
import app.speakers.ConnectionState
import app.speakers.SpeakerOption
import qa.toggles.ToggleState
import com.dravovex.connect.R
import com.dravovex.connect.databinding.FragmentUserOnboardingBinding
import connectivity.NetworkMonitor
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.concurrent.atomic.AtomicBoolean

class UserOnboardingFragment : OnboardingBaseFragment() {

    companion object

    /**
     * Resolved lazily through Koin on first access.
     */
    val viewModel: OnboardingViewModel by viewModel()

    var binding: FragmentUserOnboardingBinding by AppHelpers.bindUntilDestroy(this)

    val locationRequested = AtomicBoolean(false)

    /**
     * Assigned in onViewCreated, and SpeakerListCollector reads it, so it must exist before
     * speaker lists are collected.
     */
    lateinit var speakersListAdapter: OnboardingListAdapter

    val permissionLauncher: ActivityResultLauncher<Array<String>>
    val locationReceiver: BroadcastReceiver

    /**
     * registerForActivityResult must be called before the fragment is created, and registering in
     * init meets that. Both the permission result and a location mode change read the location
     * status again.
     */
    init {
        permissionLauncher =
            registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
                viewModel.locationState.value = viewModel.locationMonitor.currentStatus()
            }
        locationReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                viewModel.locationState.value = viewModel.locationMonitor.currentStatus()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        this.binding = FragmentUserOnboardingBinding.inflate(inflater, container, false)

        return this.binding.root
    }

    override fun onPause() {
        super.onPause()

        // Each change of isLoading makes the view model re-run its speaker merge, so pausing and
        // then resuming refreshes the list.
        viewModel.isLoading.value = false
    }

    override fun onResume() {
        super.onResume()

        viewModel.isLoading.value = true

        // Status is read again because permissions or location settings may have changed while the
        // screen was not shown.
        viewModel.locationState.value = viewModel.locationMonitor.currentStatus()
    }

    override fun onStart() {
        super.onStart()

        // The receiver is active only between onStart and onStop, matching the unregister there,
        // since unregistering a receiver that is not registered throws.
        requireContext().registerReceiver(locationReceiver, IntentFilter(LocationManager.MODE_CHANGED_ACTION))
    }

    override fun onStop() {
        super.onStop()

        requireContext().unregisterReceiver(locationReceiver)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val headerBinding = binding.locationPermissionExplanation
        val sdkInt = Build.VERSION.SDK_INT

        // Picks the explanation text by API level. Level 33 and up also mentions nearby devices,
        // 31 and up asks for precise location, and anything older asks for plain location.
        if (sdkInt >= 33) {
            headerBinding.title.text = getText(R.string.precise_location_and_nearby_permission_required_explanation_1)
            headerBinding.explanation.text = getText(R.string.precise_location_and_nearby_permission_required_explanation_3)
        } else {
            if (sdkInt >= 31) {
                headerBinding.title.text = getText(R.string.precise_location_permission_required_explanation_1)
                headerBinding.explanation.text = getText(R.string.precise_location_permission_required_explanation_3)
            } else {
                headerBinding.title.text = getText(R.string.location_permission_required_explanation_1)
                headerBinding.explanation.text = getText(R.string.location_permission_required_explanation_3)
            }
        }
        // Indexes 0 and 1 open the support dialog with the permission message or the
        // location-services message.
        ViewExtensions.onClick(headerBinding.locationPermissionContactSupportButton, OnboardingClickAction(this, 0))
        ViewExtensions.onClick(
            binding.locationServicesExplanation.locationServicesContactSupportButton,
            OnboardingClickAction(this, 1)
        )

        // This works before the adapter exists because LocationStatusCollector uses only the
        // binding.
        AppHelpers.collectWithLifecycle(this, viewModel.locationState, onCollect = LocationStatusCollector(this))

        ViewExtensions.onClick(binding.troubleshootStarter, OnboardingClickAction(this, 2))
        headerBinding.permissionButton.setOnClickListener(PermissionClickAction(this, 0))
        binding.locationServicesExplanation.openSettingsButton.setOnClickListener(PermissionClickAction(this, 1))
        headerBinding.infoButton.setOnClickListener(HintClickListener(1))

        // Index 3 becomes the header long-click callback, so a long press on the header ends
        // onboarding. No speaker long-click callback is given.
        speakersListAdapter = OnboardingListAdapter(
            requireContext(),
            ::onSpeakerSelected,
            OnboardingClickAction(this, 3)
        )

        // With no navigation icon, the toolbar has no back button on this step.
        binding.toolbar.secondToolbar.navigationIcon = null

        binding.apply {
            speakersList.layoutManager = LinearLayoutManager(this@UserOnboardingFragment.context)
            speakersList.adapter = speakersListAdapter
        }

        // Must come after the adapter is created above, because the collector reads
        // speakersListAdapter and a lateinit read before assignment throws.
        AppHelpers.collectWithLifecycle(this, viewModel.speakerLists, onCollect = SpeakerListCollector(this))

        ViewExtensions.onClick(binding.speakerListContactSupportButton, OnboardingClickAction(this, 4))
    }

    /**
     * Shows the support dialog inside childFragmentsHolder through the child fragment manager,
     * passing the current user and the given message.
     */
    fun showChildMessage(message: String) {
        AppHelpers.showSupportDialogDefaults(
            requireContext(),
            currentUser = viewModel.permissionChecker.getCurrentUser(),
            manager = childFragmentManager,
            R.id.childFragmentsHolder,
            message,
            showAsDialog = true
        )
    }

    /**
     * The user's own speaker that is connected ends the onboarding; one that is reachable is
     * chosen first. A speaker not set up yet goes to Bluetooth set-up when that is forced or on and
     * the speaker has no Chromecast; otherwise a Chromecast speaker goes to the Chromecast wizard
     * for a signed-in user with a connection, or else to the manual set-up. Offline speakers do
     * nothing.
     */
    private fun onSpeakerSelected(option: SpeakerOption) {
        // With no host the call ends, but a host of another type throws on the cast.
        val host = getOnboardingHost() as UserOnboardingMainFragment? ?: return
        when (option.status) {
            ConnectionState.CONNECTED -> host.navigateAfterOnboarding()
            // Runs in lifecycleScope, so navigation follows only after selectSpeaker returns and
            // is dropped if the lifecycle ends first. With no user model the selection is skipped
            // but navigation still happens, and a null onboardedSpeaker throws.
            ConnectionState.KNOWN_ONLINE, ConnectionState.UNKNOWN_ONBOARDED -> lifecycleScope.launch {
                viewModel.permissionChecker.userModel?.selectSpeaker(option.onboardedSpeaker!!)
                host.navigateAfterOnboarding()
            }
            ConnectionState.UNKNOWN_NON_ONBOARDED, ConnectionState.UNKNOWN_NON_ONBOARDED_IN_NETWORK -> {
                // Without set-up data for the speaker, the tap does nothing.
                val speaker = option.nonOnboardedSpeaker ?: return
                val bleMode = AppHelpers.getBleOnboardingMode()
                // Example: with Bluetooth set-up enabled but not forced, a speaker without
                // Chromecast makes this test false and goes to Bluetooth. With Bluetooth set-up
                // off, such a speaker passes this test but fails the inner one, so the tap does
                // nothing.
                if (bleMode != ToggleState.FORCED && (speaker.hasChromecast || !AppHelpers.isBleOnboardingEnabled(bleMode))) {
                    if (speaker.hasChromecast) {
                        val user = viewModel.permissionChecker.getCurrentUser()
                        // The network monitor is fetched from Koin on each tap and its current
                        // value is read. Guests, a missing user or no connection lead to manual
                        // set-up.
                        if (get<NetworkMonitor>().isConnected.value && user != null && !user.isGuest)
                            host.launchActivity(ChromecastOnboardingLauncher.chromecastOnboardingIntent::intentFor)
                        else
                            host.launchActivityForResult(ManualSpeakerIntentFactory(speaker))
                    }
                } else {
                    host.showBluetoothOnboarding(speaker)
                }
            }
            ConnectionState.KNOWN_OFFLINE -> {}
        }
    }

}
