/*
 * Click action that opens the play queue dialog for kind 0; any other kind opens an app panel only
 * while the activity root is full screen.
 */
package app.player

import app.compose2.showPanel
import app.dorrorix.SpotifyApp
import app.dorrorix.TidalApp
import com.dravovex.connect.R
import playqueue.PlayQueueDialogFragment

internal class PlayQueueClickAction(
    private val host: PlayerUiController,
    private val kind: Int
) : () -> Unit {

    private fun showPanel() {
        return when (kind) {
            0 -> PlayQueueDialogFragment.show(host.activity.supportFragmentManager)
            // Kinds 1 and 3 show the SpotifyApp instance's panel; every other nonzero kind shows
            // TidalApp's.
            1,
            3 -> host.showIfFullScreen(SpotifyApp.instance)

            else -> host.showIfFullScreen(TidalApp.instance)
        }
    }

    /**
     * In any other root state the click does nothing.
     */
    private fun PlayerUiController.showIfFullScreen(app: Any) = when (activityRoot.currentState) {
        R.id.fullRemoteScreen,
        R.id.fullScreen -> activity.showPanel(app)
        else -> {}
    }

    override fun invoke() {
        return showPanel()
    }
}
