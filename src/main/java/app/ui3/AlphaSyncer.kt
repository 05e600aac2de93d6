/*
 * Keeps a Boolean state in step with a transition: snapshot Booleans go to StateCollector branch
 * 0, which stores false, or when true the alpha predicate of current and target states.
 */
package app.ui3

import androidx.compose.animation.core.Transition
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow

internal class AlphaSyncer<T>(
    private val transition: Transition<T>,
    private val alpha: State<(T, T) -> Boolean>,
) : suspend (MutableState<Boolean>) -> Unit {
    // Collects the transition snapshot into the given state.
    override suspend fun invoke(
        collectInto: MutableState<Boolean>,
    ) {
        snapshotFlow(TransitionSnapshot(transition, 0))
            .collect(StateCollector(collectInto, transition, alpha, 0))
    }
}
