package app.common

import kotlinx.coroutines.flow.FlowCollector

/**
 * Kind 0 emits the incoming value unchanged; every other kind emits the block's result instead.
 */
internal class ScopedSuspendLambda(
    private val kind: Int,
    private val block: suspend (Any?) -> Any?,
) : suspend (FlowCollector<Any?>, Any?) -> Unit {
    override suspend operator fun invoke(collector: FlowCollector<Any?>, value: Any?) {
        when (kind) {
            0 -> {
                // Runs the block for its side effect and passes the value through
                block(value)
                collector.emit(value)
            }
            else -> collector.emit(block(value))
        }
    }
}
