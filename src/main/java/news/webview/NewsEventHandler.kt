package news.webview

import android.view.View
import com.dravovex.connect.R

/**
 * Follows the phone's internet connection: without it the no-internet message covers the page;
 * when it comes back the message goes and the page is loaded again.
 */
internal class NewsEventHandler(private val fragment: NewsWebFragment) : suspend (Boolean) -> Unit {

    override suspend fun invoke(connected: Boolean) {
        val message = fragment.view?.findViewById<View>(R.id.no_internet_message) ?: return
        if (!connected) {
            message.visibility = View.VISIBLE
        } else if (message.visibility == View.VISIBLE) {
            message.visibility = View.GONE
            fragment.webView?.reload()
        }
    }
}
