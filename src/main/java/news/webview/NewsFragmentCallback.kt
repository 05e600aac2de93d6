package news.webview

import rd.RemoteAction

/**
 * Mode 0 returns the RemoteAction stored under "NEWS_SCREEN"; any other mode reloads the page
 * and returns Unit.
 */
class NewsFragmentCallback(private val fragment: NewsWebFragment, private val mode: Int) :
    () -> Any? {

    override fun invoke(): Any? {
        return when (mode) {
            0 -> fragment.arguments?.getParcelable<RemoteAction>("NEWS_SCREEN")
            else -> {
                fragment.webView?.reload()
                Unit
            }
        }
    }
}
