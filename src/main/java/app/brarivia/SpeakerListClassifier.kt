/*
 * Checks whether the speaker being onboarded already appears among the known speakers, then
 * publishes the speaker list. The check runs only when there is a speaker not yet onboarded and
 * consuming the event yields true. A match sets a new onboarding state event. The speaker options
 * are set on every call, whether or not anything matched.
 */
package app.brarivia

import app.logging.Logger3
import app.speakers.ConnectionState
import app.speakers.Speakers
import com.dravovex.connect.mediabrowser.OneTimeEvent

class SpeakerListClassifier(private val viewModel: BrariViaViewModel) {

    suspend fun classify(pair: Pair<Speakers, OneTimeEvent<Boolean>>) {
        val (speakers, event) = pair
        Logger3.info("BrariViaViewModel collect speakers $speakers")
        // The labelled run lets an empty list leave early through return@breakCycle and still
        // reach the speakerOptions update below.
        run breakCycle@{
            viewModel.nonOnboardedSpeaker?.let { discoveryData ->
                if (event.consume() == true) {
                    // the part of the name between '-' and '.' is compared with the known speakers' MAC addresses
                    val name = discoveryData.speakerName
                    try {
                        // For a name like "Speaker-A1B2C3.local" this yields "A1B2C3". Without a
                        // '-', indexOf gives -1, so the cut starts at 0. A missing '.', or a '.'
                        // placed before the '-', makes substring throw, and the catch below
                        // handles it.
                        val macAddress = name.substring(name.indexOf('-', 0) + 1,
                            name.indexOf('.', 0))
                        val nearbySpeakers = speakers.nearbySpeakers.filter {
                            it.status != ConnectionState.UNKNOWN_NON_ONBOARDED
                        }.mapNotNull { it.onboardedSpeaker }
                        val mySpeakers =
                            speakers.mySpeakers.filter {
                                it.status != ConnectionState.KNOWN_OFFLINE
                            }.mapNotNull { it.onboardedSpeaker }
                        // Only "my speakers" not KNOWN_OFFLINE and nearby speakers not
                        // UNKNOWN_NON_ONBOARDED are counted, and only those with an onboarded
                        // speaker.
                        val speakersList = mySpeakers + nearbySpeakers
                        if (speakersList.isNullOrEmpty())
                            return@breakCycle false
                        else {
                            if (speakersList.any {
                                    // Colons are stripped so that "a1:b2:c3:…" compares as
                                    // "a1b2c3…", as a case-insensitive prefix of the name's
                                    // fragment.
                                    it.macAddress.replace(":",
                                        "").startsWith(macAddress, ignoreCase = true)
                                }){
                                viewModel.onboardingState.value = OneTimeEvent(true)
                            }
                        }
                    } catch (e: Throwable) {
                        // Failures are logged and swallowed, so the list is still published.
                        Logger3.error(e, "Failed to understand whether onboarding is required")
                    }
                }
            }
        }
        viewModel.speakerOptions.value = speakers
    }
}
