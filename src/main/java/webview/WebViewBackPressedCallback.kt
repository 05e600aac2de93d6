package webview

import androidx.activity.OnBackPressedCallback

/**
 * Back steps through the web view's history first; with no page left to go back to, the press
 * goes on to the screen below.
 */
class WebViewBackPressedCallback(
    private val canGoBack: () -> Boolean,
    private val goBack: () -> Unit,
) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        if (canGoBack()) {
            goBack()
        } else {
            isEnabled = false
        }
    }
}
