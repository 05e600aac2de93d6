package app.discovery

import app.speaker.discovery.ScanFlow
import app.speaker3.NonOnboardedSpeaker
import kotlinx.coroutines.flow.first

/**
 * Never returns null. It rescans until a speaker is found, reading the current scanner again on
 * each pass so a replaced scanner is used.
 */
private suspend fun SpeakerOnboardingController.retryFetch(): NonOnboardedSpeaker? {
    while (true) {
        val defaultSpeakerScanner = this.sessionHolder.currentScanner()
        val uncompletedDevicesSource = ScanFlow(defaultSpeakerScanner, this, 20)
        val found = uncompletedDevicesSource.first()
        if (found != null) {
            return found
        }
    }
}
