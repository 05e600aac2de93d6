package app.speaker.control

import android.view.View
import com.dravovex.connect.R
import news.webview.NewsWebFragment

/**
 * Shows the news screen's no-internet message when its page could not be loaded.
 */
class WebClientCallback(private val fragment: NewsWebFragment, private val kind: Int) : () -> Unit {
    override fun invoke() {
        fragment.view?.findViewById<View>(R.id.no_internet_message)?.visibility = View.VISIBLE
    }
}
