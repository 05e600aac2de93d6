package app.common

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes each value on and then waits delayMillis before emit returns, so the producer cannot send
 * its next value until the pause ends.
 */
internal class DelayedFlowCollector(
    private val upstream: FlowCollector<Any?>,
    private val delayMillis: Long,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        upstream.emit(value)
        delay(delayMillis)
    }
}
