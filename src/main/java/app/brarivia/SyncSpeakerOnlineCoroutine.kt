/*
 * Emits the speaker to refreshEvents, selects its onboarded speaker for any current user, then
 * calls onSpeakerConnected. A speaker with no onboarded speaker throws.
 */
package app.brarivia

import app.auth.userModel
import app.settings2.SettingsNavigator
import app.speakers.SpeakerOption

internal suspend fun BrariViaViewModel.syncSpeakerOnline(
    speaker: SpeakerOption,
    navigator: SettingsNavigator,
) {
    refreshEvents.emit(speaker)

    accountManager.userModel?.selectSpeaker(speaker.onboardedSpeaker!!)
    onSpeakerConnected(navigator, speaker.onboardedSpeaker!!)
}
