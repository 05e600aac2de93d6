/*
 * Handles one result from the Boolean channel. It records the enabled flag and, on a false-to-true
 * switch, sends the value held in the shared slot and resets it to UNSET. On close it rethrows any
 * failure and sends a held value only if still enabled.
 */
package app.flow2

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.channels.ChannelResult
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.onClosed
import kotlinx.coroutines.channels.onSuccess

internal suspend fun BooleanFlowCollector(
    stateRef: Ref.ObjectRef<Any?>,
    enabledRef: Ref.BooleanRef,
    scope: ProducerScope<Any?>,
    value: ChannelResult<Boolean>,
) {
    value.onSuccess { value2 ->
        val wasEnabled = enabledRef.element
        enabledRef.element = value2
        // On switching to enabled, release the value held back meanwhile
        if (!wasEnabled && value2) {
            val pending = stateRef.element
            if (pending !== PromptState.UNSET) {
                scope.send(pending)
                stateRef.element = PromptState.UNSET
            }
        }
    }.onClosed { cause ->
        cause?.let { throw it }
        val pending = stateRef.element
        if (pending !== PromptState.UNSET && enabledRef.element) {
            scope.send(pending)
        }
        // Setting DONE ends the select loop even though the value channel may still be open.
        stateRef.element = PromptState.DONE
    }
}
