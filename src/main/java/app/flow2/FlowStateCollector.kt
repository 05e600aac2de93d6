/*
 * Handles one result from the value channel, overwriting any held value so only the newest waits
 * for enabling. On close it rethrows any failure and sends the held value if enabled.
 */
package app.flow2

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.channels.ChannelResult
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.onClosed
import kotlinx.coroutines.channels.onSuccess

internal suspend fun FlowStateCollector(
    enabledRef: Ref.BooleanRef,
    stateRef: Ref.ObjectRef<Any?>,
    scope: ProducerScope<Any?>,
    value: ChannelResult<Any?>,
) {
    value.onSuccess {
        // Forward right away while enabled, otherwise keep the latest value
        if (enabledRef.element) scope.send(it) else stateRef.element = it
    }.onClosed { cause ->
        cause?.let { throw it }
        val pending = stateRef.element
        if (pending !== PromptState.UNSET && enabledRef.element) {
            scope.send(pending)
        }
        // DONE ends the loop even if the gate channel is still open.
        stateRef.element = PromptState.DONE
    }
}
