/*
 * Mirrors a PlaybackMode onto the loop and shuffle buttons by swapping their icons; it only
 * changes images and sets no listeners.
 */
package app.player

import android.widget.ImageButton
import app.audio.PlaybackMode
import app.audio.RepeatMode
import com.dravovex.connect.R
import logging.Logger

class PlaybackModeUpdater(
    private val playerView: PlayerUiController
) : suspend (PlaybackMode) -> Unit {
    override suspend fun invoke(mode: PlaybackMode) {
        Logger.logMessage("Playback mode $mode")
        val repeatMode = mode.repeat
        // REPEAT_ALL gets the active icon and REPEAT_ONE its own icon; NORMAL and any other value
        // fall back to the normal icon.
        val repeatRes = when (repeatMode) {
            RepeatMode.REPEAT_ALL -> R.drawable.ic_repeat_active
            RepeatMode.REPEAT_ONE -> R.drawable.ic_repeat_one
            RepeatMode.NORMAL -> R.drawable.ic_repeat_normal
            else -> R.drawable.ic_repeat_normal
        }
        (this.playerView.activity.binding.playbackControls.loop as ImageButton).setImageResource(repeatRes)
        // Shuffle is a plain on/off flag, so two icons suffice.
        val shuffleRes = if (mode.shuffle) R.drawable.ic_shuffle_active else R.drawable.ic_shuffle_normal
        (this.playerView.activity.binding.playbackControls.shuffle as ImageButton).setImageResource(shuffleRes)
    }
}
