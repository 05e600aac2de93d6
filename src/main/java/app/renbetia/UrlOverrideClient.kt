package app.renbetia

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import android.webkit.WebViewClient
import com.dravovex.connect.renbetia.RenbetiaActivity

class UrlOverrideClient(
    val renbetiaActivity: RenbetiaActivity
) : WebViewClient() {

    override fun shouldOverrideUrlLoading(
        view: WebView,
        str: String?
    ): Boolean {
        // The close URL destroys the WebView and finishes the activity; it lies under the allowed
        // prefix, so it is tested first. A null URL, or one starting with the allowed prefix,
        // returns false and loads in the WebView. Any other URL opens through ACTION_VIEW.
        return str != null && (str == renbetiaActivity.viewModel.closeUrl || !str.startsWith(
            renbetiaActivity.viewModel
                .allowedUrlPrefix
        )) && when (str) {
            renbetiaActivity.viewModel
                .closeUrl -> {
                renbetiaActivity.webView?.destroy()
                renbetiaActivity.finish()
                true
            }
            else -> {
                try {
                    renbetiaActivity.startActivity(Intent("android.intent.action.VIEW", Uri.parse(str)))
                } catch (e: ActivityNotFoundException) {
                }
                true
            }
        }
    }
}
