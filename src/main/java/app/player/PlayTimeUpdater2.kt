package app.player

import kotlinx.coroutines.CoroutineScope

class PlayTimeUpdater2(
    private val controller: PlaybackController,
    private val time: Int,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Writes the time given at construction into the requester's polled play time value.
        controller.requester.playTimeState.setValue(time)
    }
}
