package news.webview

import app.crashreport.dismissError
import rd.RemoteAction

/**
 * Mode 0 returns the RemoteAction stored under "NEWS_SCREEN"; any other mode dismisses the error
 * and returns Unit.
 */
class NewsFragmentCallback(private val fragment: NewsWebFragment, private val mode: Int) :
    () -> Any? {

    override fun invoke(): Any? {
        return when (mode) {
            0 -> fragment.arguments?.getParcelable<RemoteAction>("NEWS_SCREEN")
            else -> {
                fragment.requireContext().dismissError()
                Unit
            }
        }
    }
}
