package playqueue

import app.browse.SourceFetcher
import kotlinx.coroutines.flow.first

/**
 * Moves an item in the speaker's play queue.
 */
class EditSpeakerAction(
    private val viewModel: SpeakerEditSession,
    private val startIndex: Int,
    private val endIndex: Int
) {
    /**
     * Without a connection it only logs, and the move never reaches the speaker.
     */
    suspend operator fun invoke() {
        val playbackController = SourceFetcher(viewModel.speakerRepository.connectionState, 25).first()
        if (null == playbackController)
            nn.d_2.a.a("No connection to speaker. Just stop editing")
        else
            playbackController.playQueue.moveItem(startIndex, endIndex)
    }
}
