package app.equalizer

import kotlinx.coroutines.CoroutineScope

class ObserveProfilesContinuation(
    @JvmField
    val cachedState: EqController,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val profileFlow = kotlin.jvm.internal.l_2.f0(kotlin.jvm.internal.l_2.B(cachedState.profilesState))

        // Collection is sequential, so the events collection below starts only after this one
        // completes.
        profileFlow.collect(ControllerStateCollector(cachedState, 0))
        // The events flow never completes, so this collection runs until cancelled.
        cachedState.events.collect(ControllerStateCollector(cachedState, 1))
    }
}
