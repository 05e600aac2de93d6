/*
 * Emits the speaker to refreshEvents, selects its onboarded speaker for any current user, then
 * reports it connected. It throws if the speaker has no onboarded speaker.
 */
package app.brarivia

import app.auth.userModel
import app.settings2.SettingsNavigator
import app.speakers.SpeakerOption

internal suspend fun BrariViaViewModel.syncSpeakerOffline(
    speaker: SpeakerOption,
    navigator: SettingsNavigator,
) {
    refreshEvents.emit(speaker)

    accountManager.userModel?.selectSpeaker(speaker.onboardedSpeaker!!)
    onSpeakerConnected(navigator, speaker.onboardedSpeaker!!)
}
