/*
 * Changes each value emitted into a flow before passing it to upstream, with state choosing one of
 * three changes. State 0 turns a MAC address string into a SpeakerOnboardingClient tied to the
 * view model's scope. State 1 searches a Speakers snapshot for the onboarded speaker that matches
 * the view model's not-yet-onboarded speaker. Any other state forwards a SpeakerConnection only
 * when its device matches that speaker. Both matches compare the part of the unquoted Wi-Fi SSID
 * after its last dot with the MAC address stripped of colons, ignoring case.
 */
package app.onboarding2

import androidx.lifecycle.viewModelScope
import app.ble.wifi.SpeakerOnboardingClient
import app.discovery.unquote
import app.speaker5.SpeakerConnection
import app.speakers.ConnectionState
import app.speakers.Speakers
import kotlinx.coroutines.flow.FlowCollector
import nn.Logger3

class OnboardingFlowCollector(
    private val upstream: FlowCollector<Any?>,
    private val viewModel: ConnectViewModel,
    private val state: Int,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (state) {
            0 -> {
                val macAddress = value as String
                val scope = viewModel.viewModelScope
                val collector = SpeakerOnboardingClient(macAddress, scope)
                upstream.emit(collector)
            }
            1 -> {
                val speakers = value as Speakers
                val nonOnboarded = viewModel.speaker
                Logger3.info(
                    "Found speakers " + speakers.nearbySpeakers.toString() + " " +
                        speakers.mySpeakers + " " + nonOnboarded
                )
                val nearby = speakers.nearbySpeakers
                // Known speakers with status KNOWN_OFFLINE are dropped and all nearby ones are
                // kept. Known speakers come first, so on a double match they win firstOrNull.
                val known = speakers.mySpeakers.filter {
                    it.status != ConnectionState.KNOWN_OFFLINE
                }
                val combined = known + nearby
                val onboarded = combined.mapNotNull { it.onboardedSpeaker }
                // First onboarded speaker whose address matches the tail of the non-onboarded speaker's SSID
                val newly = onboarded.firstOrNull { speaker ->
                    if (nonOnboarded != null) {
                        // Example: an SSID ending ".aabbccddeeff" gives "aabbccddeeff", which
                        // matches the MAC "AA:BB:CC:DD:EE:FF" once its colons are removed.
                        val s1 = nonOnboarded.wifiSsid.unquote().substringAfterLast(".").trim()
                        val s2 = speaker.macAddress.replace(":", "").trim()
                        val matches = s1.equals(s2, ignoreCase = true)
                        Logger3.debug("Search for newly onboarded ssid [$s1] and speaker [$s2] => $matches")
                        matches
                    } else {
                        false
                    }
                }
                // Emits null when no speaker matches or when the view model holds no speaker.
                upstream.emit(newly)
            }
            else -> {
                val connection = value as SpeakerConnection?
                val device = connection?.device
                val s = device?.macAddress?.let {
                    it.replace(":", "").trim()
                }
                val s1 = viewModel.speaker?.wifiSsid?.let {
                    val s2 = it.unquote()
                    // Unlike state 1, this also removes colons from the SSID tail.
                    s2.substringAfterLast(".").replace(":", "").trim()
                }
                // The nullable equals returns true when both sides are null, so a null connection
                // with no view-model speaker is forwarded. A non-matching value is dropped, not
                // emitted as null.
                if (s.equals(s1, ignoreCase = true)) {
                    upstream.emit(value)
                }
            }
        }
    }
}
