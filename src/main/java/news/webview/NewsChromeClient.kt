package news.webview

import android.webkit.WebChromeClient

/**
 * The news web view's chrome client; with one set, the page's JavaScript dialogs and page titles
 * reach the app instead of being dropped.
 */
internal class NewsChromeClient(private val fragment: NewsWebFragment) : WebChromeClient()
