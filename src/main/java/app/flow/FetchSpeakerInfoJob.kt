package app.flow

import kotlinx.coroutines.flow.firstOrNull

private suspend fun RemoteTabViewModel.fetchSpeakerInfo() {
    // Returns quietly when no value arrives or the Optional is empty.
    val player = playbackController.firstOrNull() ?: return
    if (player.isPresent) {
        player.get().requester.request()
    }
}
