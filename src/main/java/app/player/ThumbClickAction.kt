/*
 * Handles a thumb click when invoked as a no-argument function: mode 0 rates up and any other
 * value rates down. Both buttons are disabled, the tapped button's icon is switched at once to the
 * opposite of its current activation, and the rating request then runs in the activity's lifecycle
 * scope.
 */
package app.player

import androidx.lifecycle.lifecycleScope
import app.audio.RatingControls
import com.dravovex.connect.R
import kotlinx.coroutines.launch

class ThumbClickAction(private val fragment : PlayerUiController, private val data : RatingControls, private val viewModel : PlaybackController, private val mode : Int) :  () -> Unit {




    private fun updateThumbs() {
                when (mode) {
                    0 -> {
                        // Both buttons stay disabled until something else enables them again, so a
                        // second tap cannot launch another request in the meantime.
                        fragment.likeButton.isEnabled = false
                        fragment.dislikeButton.isEnabled = false
                        // The icon shows the state after the toggle: an active thumb becomes
                        // normal and an inactive one becomes active.
                        if (data.upVote.isActivated) {
                            fragment.likeButton.setImageResource(R.drawable.ic_player_thumb_up_normal)
                        } else {
                            fragment.likeButton.setImageResource(R.drawable.ic_player_thumb_up_active)
                        }
                        fragment.activity.lifecycleScope.launch { ThumbUpCoroutine(fragment, viewModel, data).run() }
                    }
                    else -> {
                        fragment.likeButton.isEnabled = false
                        fragment.dislikeButton.isEnabled = false
                        if (data.downVote.isActivated) {
                            fragment.dislikeButton.setImageResource(R.drawable.ic_player_thumb_down_normal)
                        } else {
                            fragment.dislikeButton.setImageResource(R.drawable.ic_player_thumb_down_active)
                        }
                        fragment.activity.lifecycleScope.launch { ThumbDownCoroutine(fragment, viewModel, data).run() }
                    }

                }
    }

    override fun invoke() {
        this.updateThumbs()
    }

}
