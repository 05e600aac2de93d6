/*
 * Hosts two child fragments in one container and switches between them: a content fragment for a
 * connected speaker, and a NoSpeakerFragment for when no speaker is connected. onViewCreated
 * collects the view model's connection state only while the fragment is started, and passes each
 * state to ConnectionStateHandler. The show methods and refreshIfNotShown find the children by the
 * tags "ContentFragment" and "DisconnectedSpeakerBrowserFragment", so those tag strings must match
 * in every place they appear.
 */
package app.browser2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.commit
import app.collections.util.AppHelpers
import app.eq.profile.ContentFragmentFactory
import app.mainactivity.ConfigLoadContinuation
import com.google.android.material.transition.MaterialFadeThrough
import app.ui4.BackHandlingFragment
import app.ui4.Refreshable
import com.dravovex.connect.R
import org.koin.androidx.viewmodel.ext.android.viewModel

class MediaBrowserLandingFragment : BackHandlingFragment(), ConfigLoadContinuation, Refreshable {

    /**
     * Rebuilds the content fragment only when one exists and is currently visible. If it is hidden
     * or missing, nothing happens.
     */
    override fun refreshIfNotShown() {
        val contentFragment = childFragmentManager.findFragmentByTag("ContentFragment")
        contentFragment?.takeIf { !it.isHidden }?.run { showContentFragment() }
    }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

      enterTransition = MaterialFadeThrough()

      exitTransition = MaterialFadeThrough()

  }

  private val viewModel: MediaBrowserLandingViewModel by viewModel()

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    return layoutInflater.inflate(R.layout.fragment_media_browser_canvas, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

      val connectionState = viewModel.connectionState

      // Each emitted state swaps the child fragment; a repeated primary speaker re-creates the
      // content fragment.
      AppHelpers.collectWhenStarted(this, connectionState) { state ->
          ConnectionStateHandler(this).handle(state)
      }

  }


    fun showContentFragment() {

        val disconnectedFragment = childFragmentManager.findFragmentByTag("DisconnectedSpeakerBrowserFragment")
        val contentFragment = childFragmentManager.findFragmentByTag("ContentFragment")

        // The content fragment is removed and added again as a new instance, so every call
        // rebuilds it from scratch. The disconnected fragment is only hidden, which keeps it for
        // reuse by showDisconnectedSpeakerBrowser.
        childFragmentManager.commit {

            contentFragment?.let {
                remove(it)
            }
            this.add(
                R.id.mediaMainMenuContentHolder,  ContentFragmentFactory.create(
                    hideArtists = true,
                    title = getString(R.string.media_browser_landing_title), service = null
                ), "ContentFragment"
            )
            disconnectedFragment?.let {
                hide(it)
            }
        }
    }


    fun showDisconnectedSpeakerBrowser() {

        val disconnectedFragment = childFragmentManager.findFragmentByTag("DisconnectedSpeakerBrowserFragment")
        val contentFragment = childFragmentManager.findFragmentByTag("ContentFragment")

        // This is the reverse of showContentFragment: the content fragment is hidden rather than
        // removed, so it keeps its state while the no-speaker view is shown.
        childFragmentManager.commit {

            contentFragment?.let {
                hide(it)
            }
            // show returns the transaction, so the elvis branch runs only when no disconnected
            // fragment exists yet. In that case one is created and added once under its tag.
            disconnectedFragment?.run {

                show(this)

            } ?:
            this.add(
                R.id.mediaMainMenuContentHolder,
                NoSpeakerFragment().apply {
                    // A null parent title makes NoSpeakerFragment use its top-level layout, with
                    // no back navigation.
                    arguments = Bundle().apply { putString("parent_title", null) }
                }, "DisconnectedSpeakerBrowserFragment"
            )
        }
    }

  companion object {

    const val initialIndex = 0

  }
}
