package app.eq.profile

import androidx.core.os.bundleOf
import app.browser2.BrowserFragment
import app.browser2.ItemFilter

/** Builds the content browser with the arguments [BrowserFragment] reads. */
object ContentFragmentFactory {
    /**
     * [hideArtists] opens the browser on its services list, [title] is the parent title its screens
     * show, and [service] limits the services offered (null accepts all).
     */
    fun create(hideArtists: Boolean, title: String, service: ItemFilter?): BrowserFragment =
        BrowserFragment().apply {
            arguments = bundleOf("useLanding" to hideArtists, "parentTitle" to title, "browseModeKey" to service)
        }
}
