/*
 * Runs until cancelled, each frame reading a scale from its context and passing a kind-0
 * AmountUpdater holding it to the monotonic frame clock.
 */
package app.ui5

import androidx.compose.runtime.monotonicFrameClock
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope

internal class FrameLoopCoroutine(
    private val state: TransitionHolder
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        while (true) {
            val scale = ViewAnimation.frameScale(scope.coroutineContext)
            val action = AmountUpdater(state, scale)
            coroutineContext.monotonicFrameClock.withFrameNanos(action)
        }
    }
}
