/*
 * Suspends for 3000 ms, then invokes the action once; cancelling during the delay skips it.
 */
package app.troubleshoot3

import kotlinx.coroutines.delay

class DelayedCallbackCoroutine(
    val action: () -> Unit
) {
    suspend fun run() {
        delay(3000)
        action()
    }
}
