package webview

import androidx.activity.OnBackPressedCallback
import androidx.activity.OnBackPressedDispatcher

/**
 * Back steps through the web view's history first; with no page left to go back to, the press
 * goes on to the screen below.
 */
class WebViewBackPressedCallback(
    private val canGoBack: () -> Boolean,
    private val goBack: () -> Unit,
    private val dispatcher: () -> OnBackPressedDispatcher,
) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        if (canGoBack()) {
            goBack()
        } else {
            // Stepped aside while the press goes on, then back for the history the page may gain.
            isEnabled = false
            dispatcher().onBackPressed()
            isEnabled = true
        }
    }
}
