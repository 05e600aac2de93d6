package webview

import android.webkit.WebChromeClient

/** The web view's browser chrome with the platform's own behaviour; pages get dialogs and titles. */
class SimpleWebChromeClient : WebChromeClient()
