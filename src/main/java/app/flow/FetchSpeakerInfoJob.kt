package app.flow

import app.ui4.DeviceStateHolder
import java.util.Optional
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map

/** The connected speaker's player, empty while no speaker is connected. */
private val DeviceStateHolder.playbackController
    get() = firmwareFlow.map { Optional.ofNullable(it?.player) }

private suspend fun DeviceStateHolder.fetchSpeakerInfo() {
    // Returns quietly when no value arrives or the Optional is empty.
    val player = playbackController.firstOrNull() ?: return
    if (player.isPresent) {
        player.get().requester.startPolling()
    }
}

/**
 * Reads the player's play time and mode from the speaker again, for a main screen that comes
 * back to the front.
 */
class FetchSpeakerInfoJob(private val viewModel: DeviceStateHolder) {
    suspend operator fun invoke() = viewModel.fetchSpeakerInfo()
}
