/*
 * A Function0 whose action depends on resultId. With 0 it calls finishIfNeeded, with 1 it destroys
 * the held WebView and finishes the activity, and in both cases it returns Unit. Any other id
 * returns the R.id.webView view.
 */
package app.renbetia

import android.webkit.WebView
import com.dravovex.connect.R
import com.dravovex.connect.renbetia.RenbetiaActivity
import app.core.finishIfNeeded

class WebViewProvider(
    val renbetiaActivity: RenbetiaActivity,
    val resultId: Int
) : Function0<Any?> {

    override fun invoke(): Any? {
        val unit = kotlin.Unit
        val renbetiaActivity = this.renbetiaActivity
        val resultId = this.resultId
        when (resultId) {
            // The inner when tests resultId again, so outer 0 always takes its 0 branch and outer
            // 1 always takes its else branch.
            0 -> when (resultId) {
                0 -> finishIfNeeded(renbetiaActivity)
                else -> {
                    renbetiaActivity.webView.value
                        .destroy()
                    renbetiaActivity.finish()
                }
            }
            1 -> when (resultId) {
                0 -> finishIfNeeded(renbetiaActivity)
                else -> {
                    renbetiaActivity.webView.value
                        .destroy()
                    renbetiaActivity.finish()
                }
            }
            else -> return renbetiaActivity.findViewById<WebView>(R.id.webView)
        }
        return unit
    }
}
