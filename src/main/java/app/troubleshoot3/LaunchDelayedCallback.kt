/*
 * run starts a child coroutine in the given scope and returns at once. The action fires 3000 ms
 * later unless that scope is cancelled first.
 */
package app.troubleshoot3

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LaunchDelayedCallback(
    scope: CoroutineScope,
    val action: () -> Unit
) {
    val scope: CoroutineScope = scope

    suspend fun run() {
        scope.launch {
            DelayedCallbackCoroutine(action).run()
        }
    }
}
