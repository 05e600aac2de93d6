/*
 * Starts playback of a source through the view model. If a browser screen is attached, it then
 * passes that screen the resulting play queue wrapped as a successful result.
 */
package app.search

import app.result2.Ok
import com.dravovex.connect.mediabrowser.dispatchBrowseResult
import playback.source.PlaybackSource

internal suspend fun SearchInServiceFragment.loadPlaySpecs(playSpecs: PlaybackSource) {
    val playQueue = viewModel.playTrack(playSpecs)
    val screen = browserScreen
    if (screen != null) {
        dispatchBrowseResult(requireContext(), Ok(playQueue), screen)
    }
}
