package app.home

import androidx.core.os.bundleOf
import com.dravovex.connect.R
import news.webview.NewsWebFragment
import rd.RemoteAction

/**
 * Opens the home's KEF and Sounds of Life section on its own page, the news page, over the home
 * screen.
 */
class BrowserScreen(private val fragment: HomeFragment) {
    fun open() {
        NewsWebFragment().apply {
            arguments = bundleOf("NEWS_SCREEN" to RemoteAction(fragment.getString(R.string.news_web_url)))
        }.show(fragment.parentFragmentManager, "NewsWebFragment")
    }
}
