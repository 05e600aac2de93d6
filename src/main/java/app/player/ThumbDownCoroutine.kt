/*
 * Sends the down-vote path with the current track roles to the controller, using toast code 2.
 * Without roles it does nothing.
 */
package app.player

import app.audio.RatingControls

class ThumbDownCoroutine(private val fragment : PlayerUiController, private val viewModel : PlaybackController, private val data : RatingControls) {

    suspend fun run() {

        val roles = fragment.trackRoles
        if (roles != null) {
            val path = data.downVote.path

            viewModel.playFromString(roles, path, ToastContextActionRef(fragment, 2))
        }

    }
}
