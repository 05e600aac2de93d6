/*
 * Shows the no-speaker view under a collapsing toolbar whose title is always the landing title.
 * The "parent_title" argument chooses between two layouts. When it is null, the toolbar is a
 * single fixed-height bar with no navigation. When it is set, the moving toolbar shows the
 * parent's title and back navigation is enabled. After setup, a layout request for the scroll view
 * is passed to EventBus.post.
 */
package app.browser2

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.common.EventBus
import com.dravovex.connect.R
import com.dravovex.connect.databinding.ViewNoSpeakerBinding
import com.dravovex.connect.mediabrowser.BrowserBaseFragment

class NoSpeakerFragment : BrowserBaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.view_no_speaker, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        val toolbarBinding = ViewNoSpeakerBinding.bind(view).withParentToolbar
        val appBar = toolbarBinding.appBar
        val collapsingLayout = toolbarBinding.collapsingLayout
        val toolbarThatMoves = toolbarBinding.toolbarThatMoves
        val stillToolbar = toolbarBinding.stillToolbar

        val parentTitle = arguments?.getString("parent_title")


            collapsingLayout.setTitle(getString(R.string.media_browser_landing_title))

            if (parentTitle == null) {
                // With no parent, the expanded title sits vertically centred at the start with
                // zero margins, instead of at its default bottom position.
                collapsingLayout.expandedTitleMarginBottom = 0
                collapsingLayout.expandedTitleMarginTop = 0
                collapsingLayout.setExpandedTitleGravity(Gravity.START or Gravity.CENTER_VERTICAL)

                // The params object is changed in place and then assigned back through
                // setLayoutParams. Changing the fields alone would not request a new layout for
                // the new height.
                appBar.layoutParams.also { params ->
                    params.height = requireContext().resources.getDimensionPixelSize(R.dimen.no_parent_toolbar_height)
                }.let(appBar::setLayoutParams)

                // Only the still toolbar remains, and its navigation icon is cleared, so there is
                // no back arrow at top level.
                toolbarThatMoves.visibility = View.GONE
                stillToolbar.setNavigationIcon(null)
            } else {
                toolbarThatMoves.title = parentTitle
                // In the nested case, tapping navigation forwards a back press to the hosting
                // activity.
                stillToolbar.setNavigationOnClickListener { v -> activity!!.onBackPressed() }
            }

        // The safe call skips the layout request if browserNoContentScroll is absent from the
        // view.
        EventBus.post { view.findViewById<View>(R.id.browserNoContentScroll)?.requestLayout() }
    }


    companion object {

        const val initialIndex = 0
    }
}
