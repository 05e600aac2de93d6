/*
 * Collects the repository's profile state through a mapped and chained flow and hands each emitted
 * value to a ProfileCollector, suspending until that flow completes or the coroutine is cancelled.
 */
package app.equalizer

import app.flow.MappedFlow
import app.transforms.FlowStep
import kotlinx.coroutines.CoroutineScope

class CollectEqStateContinuation(
    @JvmField
    val mockViewModel: EqProfileRepository
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val profilesState = mockViewModel.configRepository.profilesState
        val operator = kotlin.jvm.internal.l_2.i0(MappedFlow(profilesState, 28), FlowStep(12, null))
        operator.collect(ProfileCollector(mockViewModel))
        return Unit
    }
}
