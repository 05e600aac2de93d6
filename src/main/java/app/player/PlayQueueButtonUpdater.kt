/*
 * Shows the play queue button with a queue click action when the count is positive, otherwise
 * hides it.
 */
package app.player

import android.view.View
import app.compose2.toClickListener

internal class PlayQueueButtonUpdater(private val host: PlayerUiController) {

    fun update(value: Int) {
        if (value > 0) {
            host.activity.binding.playQueueButton.visibility = View.VISIBLE
            host.activity.binding.playQueueButton.setOnClickListener(PlayQueueClickAction(host, 0).toClickListener())
        } else {
            // INVISIBLE rather than GONE, so the button keeps its layout space; the earlier
            // listener is left set.
            host.activity.binding.playQueueButton.visibility = View.INVISIBLE
        }
    }
}
