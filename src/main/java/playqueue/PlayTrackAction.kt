/*
 * Reads the current player and then its queue state, suspending until each flow emits, and
 * enqueues the chosen item from that queue's container at its position. With either one missing,
 * it only logs.
 */
package playqueue

import app.playqueue2.PlayQueueUiItem
import kotlinx.coroutines.flow.first
import playback.source.PlayQueueSource

/**
 * Begin playing a track from the play queue.
 */
class PlayTrackAction(val viewModel: SpeakerEditSession, val item: PlayQueueUiItem, val position: Int) {
    suspend operator fun invoke() {
        val playbackController = viewModel.speaker.firmwareFlow.first()?.player
        val queue = playbackController?.playQueue?.queueStateFlow?.first()
        if (playbackController != null && queue != null) {
            val roles = item.roles!!
            playbackController.enqueueItem(PlayQueueSource(queue.container, roles, position))
        } else {
            timber.log.Timber.d("No connection to play track")
        }
    }
}
