/*
 * Follows the speed tests of the signed-in account by combining the user id with the tests source
 * and, once both are non-null, collecting them through a callback flow. Each distinct result is
 * handed to SpeedTestMerger.
 */
package app.speedtest

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.transformLatest

public class SpeedTestCollectLambda(
    private val owner: SpeedTestManager
) : suspend (CoroutineScope) -> Unit {
    public override suspend fun invoke(scope: CoroutineScope) {
        // A null in either input maps the combined value to null; distinctUntilChanged on the
        // tests source keeps an equal re-emission from restarting the inner collector.
        combine(owner.userIdFlow, owner.speedTestsFlow
            .distinctUntilChanged()) { value1, value2 -> if (value1 != null && value2 != null) value1 to value2 else null }
            // Signing out stops following the account's tests.
            .transformLatest { pair -> if (pair != null) emitAll(callbackFlow { SpeedTestCollector(pair.second, pair.first, owner)(this) }) }
            .filterNotNull()
            .distinctUntilChanged()
            .collect(SpeedTestMerger(owner))
    }
}
