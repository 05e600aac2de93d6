/*
 * Holds the state behind a speaker selection list and sends a tapped speaker to the matching
 * screen or onboarding flow. Its state lives in flows: onboarding events, the speaker lists, the
 * location status, a network event and a shared refresh stream. Three coroutines started in init
 * are each handed this view model, and a sticky event bus subscription flips onboardingOver.
 * handleSpeakerSelected picks an action from the option's ConnectionState and records any
 * non-onboarded speaker it acts on. onCleared undoes init's setup: it releases the scan start when
 * scanning is set and unregisters from Listeners.
 */
package app.brarivia

import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import app.auth.SessionManager
import app.common.Toaster
import app.util.isFeatureSupported
import app.common.LocationMonitor
import toggles.FeatureToggles
import app.events.OnboardingOverEvent
import app.logging.Logger3
import app.network.NetworkSectionFactory
import app.network.WiredConnection
import qa.toggles.FeatureToggle
import qa.toggles.ToggleState
import app.settings2.DialogHost
import app.onboarding4.ManualSpeakerIntentFactory
import app.settings2.settingsScreen
import androidx.fragment.app.DialogFragment
import app.speaker3.NonOnboardedSpeaker
import app.speaker3.WifiNetworkMonitor
import app.speaker3.WifiSpeakerScanner
import app.speaker5.CacheKeys
import app.speaker5.SpeakerDevice
import app.nortevia.DeviceFeature
import app.speaker2.SpeakerInfoFragment
import connectivity.NetworkMonitor
import app.speakers.ConnectionState
import app.speakers.SpeakerDiscoveryManager
import app.speakers.SpeakerOption
import app.speakers.Speakers
import app.collections.util.AppHelpers
import app.ui4.BaseViewModel
import listeners.Listeners
import com.dravovex.connect.mediabrowser.OneTimeEvent
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BrariViaViewModel
constructor(
    val sessionState: WifiNetworkMonitor,
    val networkManager: WifiSpeakerScanner,
    val accountManager: SessionManager,
    val locationStateReader: LocationMonitor,
    val speakerDiscovery: SpeakerDiscoveryManager,
    val navigation: Toaster,
    val connectionChecker: NetworkMonitor,
    val onboardingPrefs: CacheKeys,
) : BaseViewModel() {

    // Set by handleSpeakerSelected to the last non-onboarded speaker the user picked, before any
    // screen is opened. It stays null until then, and nothing in this class clears it.
    var nonOnboardedSpeaker: NonOnboardedSpeaker? = null

    val onboardingState = MutableStateFlow(
        value = OneTimeEvent(
            content = false
        )
    )

    // Both onboarding flows start with an event whose content is false. onboardingOver is replaced
    // with a true event by onOnboardingIsOver, while onboardingState is never written in this
    // class.
    val onboardingOver = MutableStateFlow(
        value = OneTimeEvent(
            content = false
        )
    )

    // Starts with both lists empty, which SpeakerOptionsCollector shows as the empty view until
    // the first real list arrives.
    val speakerOptions = MutableStateFlow(
        value = Speakers(emptyList(), emptyList())
    )

    /** Why the list can't look for speakers yet (see [LocationMonitor]); empty when it can. */
    val deviceStore = MutableStateFlow(locationStateReader.currentStatus())

    // Starts with a false event, like the onboarding flows.
    val networkState = MutableStateFlow(OneTimeEvent(false))

    // Created with no replay and no buffer, so emit suspends until every current collector has
    // taken the value, and a value emitted while nobody collects is lost.
    val refreshEvents = MutableSharedFlow<SpeakerOption>()

    /** Whether this list holds one of [networkManager]'s reference-counted starts. */
    var scanning = false

    init {
        // Registering in init lets the sticky OnboardingOverEvent subscription receive the last
        // posted event straight away, so a list opened after onboarding ended still sees it.
        Listeners.register(this)

        // All three coroutines run in viewModelScope and are cancelled with it when the view model
        // is cleared.
        viewModelScope.launch { SpeakerStateCollector(this@BrariViaViewModel).collect() }
        viewModelScope.launch { SpeakerListWatcher(this@BrariViaViewModel).watch() }
        viewModelScope.launch { BrariViaLoader(this@BrariViaViewModel).load() }
    }

    override fun onCleared() {
        super.onCleared()

        // stop() is called only when this list holds a start, so it is never paired with a start
        // made by another holder.
        if (scanning) networkManager.stop()
        // Unregistering ends event bus deliveries to this cleared object.
        Listeners.unregister(this)
    }

    /** A speaker just chosen from the list may offer to switch on Chromecast. */
    suspend fun onSpeakerConnected(navigator: DialogHost, speaker: SpeakerDevice) {
    }

    // Opens the info screen only for CONNECTED, KNOWN_ONLINE and KNOWN_OFFLINE options. These must
    // carry a non-null onboardedSpeaker, since the !! throws otherwise. Any other status is logged
    // and ignored.
    fun showSpeakerInfo(
        navigator: DialogHost,
        speakerOption: SpeakerOption
    ) {
        Logger3.log("showSpeakerInfoScreen: $speakerOption")
        when (speakerOption.status) {
            ConnectionState.CONNECTED,
            ConnectionState.KNOWN_ONLINE,
            ConnectionState.KNOWN_OFFLINE ->
                navigator.openFragment(
                    SpeakerInfoFragment.createInstance(
                        speaker = speakerOption.onboardedSpeaker!!,
                        fromSpeakerSelection = true
                    ),
                    "SpeakerInfoFragment"
                )
            else -> Logger3.log("showSpeakerInfoScreen: unexpected status ${speakerOption.status} for speaker info, ignoring")
        }
    }

    // Dispatches a tapped entry by its status. KNOWN_OFFLINE and any other status not matched
    // below do nothing here, even though showSpeakerInfo accepts KNOWN_OFFLINE.
    fun handleSpeakerSelected(
        navigator: DialogHost,
        speakerOption: SpeakerOption
    ) {
        Logger3.log("onSpeakerSelected: $speakerOption")
        when (speakerOption.status) {
            ConnectionState.CONNECTED -> showSpeakerInfo(
                navigator, speakerOption
            )

            // Known online speakers and unknown onboarded ones go to suspend functions in a new
            // coroutine, so this method returns before those functions finish.
            ConnectionState.KNOWN_ONLINE -> viewModelScope.launch {
                syncSpeakerOnline(
                    speakerOption,
                    navigator
                )
            }
            ConnectionState.UNKNOWN_ONBOARDED -> viewModelScope.launch {
                syncSpeakerOffline(
                    speakerOption,
                    navigator
                )
            }
            ConnectionState.UNKNOWN_NON_ONBOARDED -> {
                // An entry in this state without a nonOnboardedSpeaker is logged with the current
                // Wi-Fi SSID and dropped, leaving nonOnboardedSpeaker unchanged.
                val speaker =
                    speakerOption.nonOnboardedSpeaker ?: run {
                        val ssid = sessionState.wifiState.value.ssid
                        Logger3.warn("Wrong state for UNKNOWN_NON_ONBOARDED. No nonOnboardedSpeaker... $speakerOption $ssid")
                        return
                    }

                nonOnboardedSpeaker = speaker
                val isBleForceEnabled = AppHelpers.getBleOnboardingState() == ToggleState.FORCED
                val useBleOnboarding = AppHelpers.isActiveMode(AppHelpers.getBleOnboardingState())
                // The Chromecast path is taken when BLE onboarding is not FORCED and the speaker
                // either has Chromecast or BLE onboarding is not active. For example, FORCED
                // always leads to the BLE fragment, while a Chromecast speaker with BLE merely
                // active still takes the Chromecast path. A speaker without Chromecast that
                // reaches this branch launches nothing.
                if (!isBleForceEnabled && (speaker.hasChromecast || !useBleOnboarding)) {
                    if (speaker.hasChromecast) {
                        // Only a connected device with a signed-in, non-guest user goes to the
                        // Chromecast onboarding activity. No connection, no user or a guest user
                        // falls through to the manual speaker activity, which is launched for a
                        // result.
                        if (connectionChecker.isConnected.value) {
                            val currentUser = accountManager.getCurrentUser()
                            if (currentUser != null && !currentUser.isGuest) {
                                navigator.launchActivity(ChromecastOnboardingLauncher.chromecastOnboardingIntent::intentFor)
                                return
                            }
                        }
                        navigator.launchActivityForResult(
                            ManualSpeakerIntentFactory(
                                speaker
                            )
                        )
                    }
                } else {
                    // If the screen lookup does not return a DialogFragment, the method returns
                    // without adding anything. Otherwise the chosen speaker is passed in the
                    // arguments under existing_nononboarded_speaker.
                    navigator.addFragmentIfMissing(
                        fragment = (settingsScreen("app.onboarding4.UserOnboardingMainFragment") as? DialogFragment ?: return).apply {
                            arguments = bundleOf("existing_nononboarded_speaker" to speaker)
                        },
                        tag = "UserOnboardingMainFragment"
                    )
                }
            }
            // Follows the same rules as UNKNOWN_NON_ONBOARDED, except that the Chromecast path
            // launches chromecastOnboardingAltIntent.
            ConnectionState.UNKNOWN_NON_ONBOARDED_IN_NETWORK -> {
                val speaker =
                    speakerOption.nonOnboardedSpeaker ?: run {
                        val ssid = sessionState.wifiState.value.ssid
                        Logger3.warn("Wrong state for UNKNOWN_NON_ONBOARDED_IN_NETWORK. No nonOnboardedSpeaker... $speakerOption $ssid")
                        return
                    }
                nonOnboardedSpeaker = speaker
                val isBleForceEnabled = AppHelpers.getBleOnboardingState() == ToggleState.FORCED
                if (!isBleForceEnabled && (speaker.hasChromecast || !AppHelpers.isActiveMode(AppHelpers.getBleOnboardingState()))) {
                    if (speaker.hasChromecast) {
                        if (connectionChecker.isConnected.value) {
                            val currentUser = accountManager.getCurrentUser()
                            if (currentUser != null && !currentUser.isGuest) {
                                navigator.launchActivity(ChromecastOnboardingLauncher.chromecastOnboardingAltIntent::intentFor)
                                return
                            }
                        }
                        navigator.launchActivityForResult(
                            ManualSpeakerIntentFactory(
                                speaker
                            )
                        )
                    }
                } else {
                    navigator.addFragmentIfMissing(
                        fragment = (settingsScreen("app.onboarding4.UserOnboardingMainFragment") as? DialogFragment ?: return).apply {
                            arguments = bundleOf("existing_nononboarded_speaker" to speaker)
                        },
                        tag = "UserOnboardingMainFragment"
                    )
                }
            }
            else -> {}
        }
    }

    // Because the subscription is sticky and runs on the main thread, it also fires for an event
    // posted before registration, and the flow is always written from the main thread.
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onOnboardingIsOver(event: OnboardingOverEvent) {
        onboardingOver.value = OneTimeEvent(true)
    }
}
