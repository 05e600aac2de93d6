package ri

import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Loads every page in the web view itself and reports a page that fails to load to [onPageError];
 * failures of sub-resources (images, scripts) leave the page as it is.
 */
class WebClient(private val onPageError: () -> Unit, private val onPageLoaded: (() -> Unit)?) : WebViewClient() {

    override fun onPageFinished(view: WebView, url: String?) {
        onPageLoaded?.invoke()
    }

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        if (request.isForMainFrame) onPageError()
    }
}
