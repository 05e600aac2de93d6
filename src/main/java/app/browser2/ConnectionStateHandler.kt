/*
 * Switches the landing fragment's main content holder according to the speaker connection state.
 * No state, or a speaker that is not connected, shows the disconnected browser, and a connected
 * primary speaker gets showContentFragment. A connected non-primary speaker reuses or adds the
 * content fragment in the same transaction that hides the disconnected one.
 */
package app.browser2

import app.eq.profile.ContentFragmentFactory
import com.dravovex.connect.R

class ConnectionStateHandler(private val host: MediaBrowserLandingFragment) {

  fun handle(state: ConnectionChangedAvailable?) {
    when {
      state == null -> host.showDisconnectedSpeakerBrowser()
      state.connected && state.isPrimarySpeaker -> {
        host.showContentFragment()
      }
      // A group follower keeps the browser it shows instead of getting a new one.
      state.connected && !state.isPrimarySpeaker -> {
        val disconnectedSpeakerFragment =
          host.childFragmentManager.findFragmentByTag("DisconnectedSpeakerBrowserFragment")
        val contentFragment =
          host.childFragmentManager.findFragmentByTag("ContentFragment")

        // Show and hide keep both fragments alive in the manager, so switching back does not
        // recreate them; the content fragment is added only when none is found by its tag.
        host.childFragmentManager.beginTransaction().also { ft ->
          if (contentFragment != null) ft.show(contentFragment) else {
            ft.add(
              R.id.mediaMainMenuContentHolder,
              ContentFragmentFactory.create(
                true,
                host.getString(R.string.media_browser_landing_title),
                null
              ),
              "ContentFragment"
            )
          }
          disconnectedSpeakerFragment?.let {
            ft.hide(it)
          }

          ft.commit()
        }
      }
      else -> host.showDisconnectedSpeakerBrowser()
    }
  }
}
