package app.discovery

import app.speaker3.NonOnboardedSpeaker
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapNotNull

/**
 * Waits for the speaker being set up to show up again among the speakers not set up yet (its
 * own network is seen again), which tells a speaker that did not take the network from one that
 * is gone.
 */
internal suspend fun SpeakerConnector2.retryFetchContinuation(): NonOnboardedSpeaker? {
    val uncompletedDevicesSource = sessionHolder.groupRepo.mapNotNull { speakers ->
        speakers.firstOrNull { it.macAddress == speakerToOnboard.macAddress }
    }
    return uncompletedDevicesSource.first()
}
