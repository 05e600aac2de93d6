/*
 * Takes one snapshot of the speaker's firmware flow. If that snapshot has a player, it asks the
 * player's play queue to move the item from startIndex to endIndex; otherwise it only logs.
 */
package playqueue

import kotlinx.coroutines.flow.first

/**
 * Moves an item in the speaker's play queue.
 */
class EditSpeakerAction(
    private val viewModel: SpeakerEditSession,
    private val startIndex: Int,
    private val endIndex: Int
) {
    suspend operator fun invoke() {
        val playbackController = viewModel.speaker.firmwareFlow.first()?.player
        if (null == playbackController)
            timber.log.Timber.d("No connection to speaker. Just stop editing")
        else
            playbackController.playQueue.moveItem(startIndex, endIndex)
    }
}
