/*
 * Once the WebView reports the visual state for the posted request, sets visibleState to the
 * opposite of loadingRef. The flag is read at completion time, not when the callback was posted.
 */
package app.home3

import android.webkit.WebView
import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref
import app.logging.Logger3

class WebViewVisualStateCallback(
    private val loadingRef: Ref.BooleanRef,
    private val visibleState: MutableState<Boolean>
) : WebView.VisualStateCallback() {
    override fun onComplete(requestId: Long) {
        Logger3.info("onComplete $requestId && ${loadingRef.element}")
        visibleState.value = !loadingRef.element
    }
}
