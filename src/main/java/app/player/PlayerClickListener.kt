package app.player

import android.view.View
import app.compose2.openMusicApp
import app.dorrorix.SpotifyApp
import com.dravovex.connect.R

class PlayerClickListener(private val fragment : PlayerUiController, private val action : Int ) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                // The transition is set before the next call, which follows it.
                fragment.getActivityRoot().setTransition(R.id.remoteToFull)
                fragment.getActivityRoot().E()
            }
            1 -> {
                fragment.getActivityRoot().F()
            }
            else -> {
                openMusicApp(fragment.getActivity(), SpotifyApp.instance)
            }
        }
    }
}
