package webview

import android.graphics.Bitmap
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import web.UrlLoadingHandler

/**
 * Lets [handler] take the pages it wants out of the web view; [onPageStarted] hears of each page
 * the web view does open.
 */
class CallbackWebViewClient(
    private val handler: UrlLoadingHandler?,
    private val onPageStarted: ((String) -> Unit)?,
) : WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
        handler?.shouldOverrideUrlLoading(view, request) ?: false

    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        onPageStarted?.invoke(url)
    }
}
