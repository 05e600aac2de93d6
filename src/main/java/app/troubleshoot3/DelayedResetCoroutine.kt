/*
 * Waits 100 ms, then asks the given FocusRequester for focus; cancelling during the wait skips the
 * request.
 */
package app.troubleshoot3

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay

class DelayedResetCoroutine(
    val clearCallback: FocusRequester
) {
    suspend fun run() {
        delay(100)
        clearCallback.requestFocus()
    }
}
