package app.common

import kotlinx.coroutines.channels.ChannelResult
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

/**
 * Handles one channel receive result. A null from getOrNull (a closed or failed channel, or a null
 * element) sets the shared state to END. Otherwise the state becomes EMITTED and the value goes to
 * the collector.
 */
internal class EmitFlowValueLambda(
    private val state: Ref.ObjectRef<Any?>,
    private val collector: FlowCollector<Any?>,
) : suspend (ChannelResult<Any?>) -> Unit {
    override suspend operator fun invoke(result: ChannelResult<Any?>) {
        val value = result.getOrNull()
        if (value == null) {
            state.element = AlignmentUpdate.END
        } else {
            state.element = AlignmentUpdate.EMITTED
            collector.emit(value)
        }
    }
}
