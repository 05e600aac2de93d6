package app.discovery

import android.net.Network
import android.net.wifi.WifiInfo
import app.api.ApiClient
import app.logging.Logger
import wifisetup.ConnectingState
import wifisetup.ConnectionState
import wifisetup.DefaultNameState
import wifisetup.OnboardingStates
import wifisetup.ProgressState
import app.result2.get
import app.result2.onFailure
import app.result2.onSuccess
import app.result2.runCatching
import app.speaker3.NonOnboardedSpeaker
import app.speakers.SpeakerDiscoveryManager
import app.speaker5.SpeakerDevice
import app.ui4.BaseViewModel
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onStart
import wifisetup.AvailableWifiNetwork

class SpeakerConnector2(
    val connectionApi: WifiNetworkConnector,
    val sessionHolder: SpeakerDiscoveryManager,
    val config: SpeakerConnector
) : BaseViewModel() {
    var connecting = false
    var wifiInfo: WifiInfo? = null
    var speakerClient: ApiClient? = null
    var macAddress: String? = null
    private var speakerInfo: NonOnboardedSpeaker? = null
    var deviceState: SpeakerDevice? = null
    val stateFlow = MutableStateFlow<ConnectionState>(OnboardingStates.Initial)

    val isRunning = AtomicBoolean(false)

    /** The speaker being set up: the screen is opened for it. */
    lateinit var speakerToOnboard: NonOnboardedSpeaker

    /**
     * The network the phone was on before the set-up; when the speaker is sent to that same
     * network, it is looked for there again.
     */
    var initialWifiInfo: WifiInfo?
        get() = wifiInfo
        set(value) {
            wifiInfo = value
        }

    /** The phone's Wi-Fi, asked which network it is on now. */
    val myNetworksState get() = connectionApi

    /** The set-up steps that join networks, start, finish and restart run on this view model. */
    val myNetworksConnector get() = this
    val onboardingLifecycle get() = this
    val apiClient get() = this

    /** A new set-up starts without the client of a speaker from an earlier one. */
    fun release() {
        speakerClient = null
    }

    /** The set-up starts by explaining that the phone will leave its network for the speaker's. */
    suspend fun connectToFlow() {
        stateFlow.emit(OnboardingStates.Idle)
    }

    /** Once the user has read that, the phone joins the speaker's own network. */
    suspend fun forgetTargetSsid() {
        SpeakerOnboardingFlow(this).run()
    }

    /** Skips to the end: the speaker as it is now is the result. */
    suspend fun finish() = WifiStateReset(this).run()

    /** Forgets the speaker's client, MAC and device and starts the set-up from the beginning. */
    suspend fun restart() {
        ResetOnboardingStateAction(this).run()
        connectToFlow()
    }

    /** The networks the speaker found in its last scan, shown while it scans again. */
    suspend fun knownWifiNetworks(client: ApiClient): List<AvailableWifiNetwork> =
        channelFlow(WifiScanPollLambda(this, client)).first()

    /** Asks the speaker to scan for Wi-Fi networks, then reads what it found. */
    suspend fun scanWifiNetworks(client: ApiClient): List<AvailableWifiNetwork> =
        channelFlow(WifiScanPollLambda(this, client)).onStart(ScanActivateCollector(client, this)).first()

    /** Gives the speaker the name the user chose, or the suggested one. */
    suspend fun setDeviceName(name: String) = DeviceNameRequest(this, name).send()

    suspend fun connectToNetwork(ssid: String, password: String) {
        Logger.info("Connecting to new network")
        stateFlow.emit(
            ConnectingState(
                networkStatus = ProgressState.NOT_STARTED,
                ssid = ssid,
                speaker = ProgressState.NOT_STARTED
            )
        )
        // Waits at most 150_000 ms (150 s) for the Wi-Fi connection before the flow times out.
        connectionApi.connectToWifi(ssid, password).withTimeout(150_000L)
            .map { }.retryWithDelay {
                // A NotConnectedException shows NetworkError and lets the retry go on; any other
                // failure is rethrown and ends the connection attempt.
                return@retryWithDelay if (it is NotConnectedException) {
                    stateFlow.emit(OnboardingStates.NetworkError)
                    return@retryWithDelay
                } else {
                    throw it
                }
            }.collectLatest {
                when (val info = connectionApi.awaitNetwork(ssid)) {
                    is NetworkAvailable -> {
                        stateFlow.emit(
                            ConnectingState(
                                networkStatus = ProgressState.SUCCEEDED,
                                ssid = ssid,
                                speaker = ProgressState.NOT_STARTED
                            )
                        )
                        connectSpeaker(info.network, ssid)
                    }
                    // The failed network step is emitted before NetworkError, so observers see
                    // which step failed.
                    else -> {
                        stateFlow.emit(
                            ConnectingState(
                                networkStatus = ProgressState.ERROR,
                                ssid = ssid,
                                speaker = ProgressState.NOT_STARTED
                            )
                        )
                        stateFlow.emit(
                           OnboardingStates.NetworkError
                        )
                    }
                }
            }
    }

    suspend fun restoreInitialNetwork(info: WifiInfo) {
        Logger.debug("Returning to initial Network $info")
        stateFlow.emit(
            ConnectingState(
                networkStatus = ProgressState.RUNNING,
                ssid = info.ssid,
                speaker = ProgressState.NOT_STARTED
            )
        )
        // Same outcome handling as connectToNetwork, but for the network the device was on before.
        when (val it = connectionApi.awaitNetwork(info.ssid)) {
            is NetworkAvailable -> {
                stateFlow.value = ConnectingState(
                    networkStatus = ProgressState.SUCCEEDED,
                    ssid = info.ssid,
                    speaker = ProgressState.NOT_STARTED
                )
                Logger.info("Returned back to $info. Searching for speaker with mac: $macAddress")

                connectSpeaker(it.network, ssid = info.ssid)
            }

            else -> {
                Logger.warn("Timeout to connect to $info")

                stateFlow.emit(
                    ConnectingState(
                        networkStatus = ProgressState.ERROR,
                        ssid = info.ssid,
                        speaker = ProgressState.NOT_STARTED
                    )
                )
                stateFlow.emit(
                  OnboardingStates.NetworkError
                )
            }
        }
    }

    suspend fun connectSpeaker(network: Network, ssid: String) {
        // Copied into a local so the null check smart-casts; the field is a mutable var.
        val macAddress = this.macAddress
        // Without a MAC the speaker cannot be looked up, so this stops before any speaker progress
        // is shown.
        if (macAddress == null) {
            stateFlow.emit(
               OnboardingStates.MissingMacAddress
            )
            return
        }

        stateFlow.emit(
            ConnectingState(
                networkStatus = ProgressState.SUCCEEDED,
                ssid = ssid,
                speaker = ProgressState.RUNNING
            )
        )

        speakerClient = app.result2.runCatching {
            // Tries for at most 120 s. On failure a second 120 s probe tells a speaker that is not
            // onboarded apart from one that was not found.
            withTimeout(120_000L) { loadSpeakerState(network, macAddress) }
        }.onFailure {
            // Look for a speaker that is not onboarded yet
            val speaker = app.result2.runCatching {
                withTimeout(120_000L) { retryFetchContinuation() }
            }.get()
            if (speaker != null) {
                stateFlow.emit(
                    OnboardingStates.SpeakerNotOnboarded
                )
            } else {
                stateFlow.emit(
                    OnboardingStates.SpeakerNotFound
                )
            }
        }.onSuccess { client ->
            Logger.info("Connection to speaker established ")
            // The name comes from the speaker if it answers within 30 s, then from the model's
            // friendlyName, then from "Wireless Speaker".
            val name = app.result2.runCatching {
                withTimeout(30_000L) { getDeviceName(client) }
            }.onFailure {
                Logger.debug("Cannot get speaker name to use as default")
            }.get() ?: deviceState?.model?.model?.friendlyName() ?: "Wireless Speaker"

            stateFlow.emit(
                ConnectingState(
                    networkStatus = ProgressState.SUCCEEDED,
                    ssid = ssid,
                    speaker = ProgressState.SUCCEEDED
                )
            )
            // StateFlow keeps only the latest value, so without this pause the success state could
            // be replaced before collectors see it.
            delay(1000)
            stateFlow.emit(
                DefaultNameState(name)
            )
        }.get()
    }

    override fun onCleared() {
        super.onCleared()
    }
}
