/*
 * Update callback for a WebView. It applies the target height to the view's layout params only
 * when the height differs, and records the applied value in currentHeight. While visible, it loads
 * the banner URL if that URL is non-null and differs from the current one. Each load sends the
 * default locale as Accept-Language and posts a visual-state callback that later updates
 * visibleState from loadingRef.
 */
package app.home3

import android.webkit.WebView
import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref
import app.logging.Logger3
import java.util.Locale

class WebViewUpdater(
    private val targetHeight: Int,
    private val currentHeight: Ref.IntRef,
    private val isVisible: Boolean,
    private val getBannerUrl: () -> String?,
    private val loadingRef: Ref.BooleanRef,
    private val visibleState: MutableState<Boolean>
) : (WebView) -> Unit {

    override fun invoke(webView: WebView) {
        val layoutParams = webView.layoutParams
        if (layoutParams.height != targetHeight) {
            layoutParams.height = targetHeight
            // The layout params are assigned back to the view so that the new height takes effect.
            webView.layoutParams = layoutParams
            currentHeight.element = layoutParams.height
        }
        if (isVisible) {
            val bannerUrl = getBannerUrl()
            // A null current URL becomes the string "null" here, so any real banner URL still
            // counts as different and gets loaded.
            if (bannerUrl != webView.url.toString() && bannerUrl != null) {
                try {
                    Logger3.info("load sol url $bannerUrl \n ${webView.url}")
                    val language = Locale.getDefault().toLanguageTag()
                    webView.loadUrl(bannerUrl, mapOf("Accept-Language" to language))
                    webView.postVisualStateCallback(32432L, WebViewVisualStateCallback(loadingRef, visibleState))
                } catch (e: Exception) {
                    Logger3.error(e, "WebView crashed loading https://assets.example/sol/app/banners/index.html")
                }
            }
        }
    }
}
