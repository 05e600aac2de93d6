package app.speedtest

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.transformLatest

public class SpeedTestCollectLambda(
    private val owner: SpeedTestManager
) : suspend (CoroutineScope) -> Unit {
    public override suspend fun invoke(scope: CoroutineScope) {
        // Duplicate test lists are dropped before combining; transformLatest drops the old
        // Firestore collection whenever the user or tests change.
        combine(owner.userIdFlow, owner.speedTestsFlow
            .distinctUntilChanged()) { value1, value2 -> value1 to value2 }
            .transformLatest(SpeedTestFlowLambda(owner, 0))
            .distinctUntilChanged()
            .collect(SpeedTestFirestoreMerger(owner))
    }
}
