package app.common

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects the source flow through a DelayedFlowCollector, so each value reaches the collector and
 * is then followed by a pause of delayMillis. This keeps emissions at least that far apart.
 */
internal class ThrottledFlowLambda(
    private val delayMillis: Long,
    private val flow: Flow<Any?>,
) : suspend (FlowCollector<Any?>) -> Unit {
    override suspend operator fun invoke(collector: FlowCollector<Any?>) {
        flow.collect(
            DelayedFlowCollector(
                upstream = collector,
                delayMillis = delayMillis
            )
        )
    }
}
