package app.brarivia

import app.settings2.SettingsNavigator
import app.speakers.SpeakerOption

internal suspend fun BrariViaViewModel.syncSpeakerOnline(
    speaker: SpeakerOption,
    navigator: SettingsNavigator,
) {
    refreshEvents.emit(speaker)

    // onboardedSpeaker must be non-null. Without a device manager only the selection is skipped.
    accountManager.currentDeviceManager()?.selectSpeaker(speaker.onboardedSpeaker!!)
    onSpeakerConnected(navigator, speaker.onboardedSpeaker!!)
}
