/*
 * Handles a player click by action code: 0 expands the root motion layout, 1 collapses it, and any
 * other value opens the music app.
 */
package app.player

import android.view.View
import app.compose2.openMusicApp
import app.dorrorix.SpotifyApp
import com.dravovex.connect.R

class PlayerClickListener(private val fragment : PlayerUiController, private val action : Int ) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                // The remote-to-full transition is selected before transitionToEnd, so the
                // expansion starts from the remote layout.
                fragment.activityRoot.setTransition(R.id.remoteToFull)
                fragment.activityRoot.transitionToEnd()
            }
            1 -> {
                fragment.activityRoot.transitionToStart()
            }
            else -> {
                openMusicApp(fragment.activity, SpotifyApp.instance)
            }
        }
    }
}
