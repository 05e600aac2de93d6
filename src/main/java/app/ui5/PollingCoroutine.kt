/*
 * Polls once per frame until cancelled, handing each frame a fresh PollingAction that shares one
 * mutable interval, and suspends on a snapshot flow whenever that interval is zero.
 */
package app.ui5

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.monotonicFrameClock
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.platform.InfiniteAnimationPolicy
import kotlin.coroutines.coroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

internal class PollingCoroutine(
    private val state: MutableState<Float>,
    private val onPoll: OnboardingHolder
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The interval is kept in a Ref so its value carries over between iterations and is shared
        // with each PollingAction; polling starts at 1.0.
        val interval = Ref.FloatRef()
        interval.element = 1.0f
        while (true) {
            val pollAction = PollingAction(state, onPoll, interval, scope, 1)
            FrameContext.checkElement(coroutineContext[InfiniteAnimationPolicy])
            coroutineContext.monotonicFrameClock.withFrameNanos(pollAction)
            // A zero interval pauses polling until the observed value changes.
            if (interval.element == 0.0f) {
                snapshotFlow(ScopeReader(scope, 0)).first(FlowPredicate(2, null))
            }
        }
    }
}
