package web

import android.webkit.WebResourceRequest
import android.webkit.WebView

/** Decides whether a page the web view is about to open is handled by the app instead. */
interface UrlLoadingHandler {
    fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean
}
