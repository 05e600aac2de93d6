/*
 * Merges a value flow with a Boolean gate flow into the producer scope. Each flow is collected
 * into its own channel, and a select loop passes whichever result arrives to its handler. Both
 * handlers share stateRef (held value, UNSET or DONE) and enabledRef, which starts as sync.
 */
package app.flow2

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.produce
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.selects.select

internal suspend fun CombinedFlowCollector(
    sync: Boolean,
    firstFlow: Flow<Any?>,
    secondFlow: Flow<Boolean>,
    key: String,
    scope: ProducerScope<Any?>,
) {
    // Conflated capacity keeps only the newest unread element, so values can be skipped if the
    // loop falls behind.
    val mapChannel = scope.produce(
        capacity = Channel.CONFLATED,
    ) { LifecycleCollectOne(this, firstFlow) }
    val mapChannel2 = scope.produce(
        capacity = Channel.CONFLATED,
    ) { LifecycleCollectTwo(this, secondFlow) }
    val stateRef = Ref.ObjectRef<Any?>().apply { element = PromptState.UNSET }
    val enabledRef = Ref.BooleanRef().apply { element = sync }
    while (stateRef.element !== PromptState.DONE) {
        select<Unit> {
            mapChannel.onReceiveCatching {
                FlowStateCollector(enabledRef, stateRef, scope, it)
            }
            mapChannel2.onReceiveCatching {
                BooleanFlowCollector(stateRef, enabledRef, scope, it)
            }
        }
    }
    // Either channel may still be producing once DONE is reached, so both are cancelled.
    mapChannel.cancel()
    mapChannel2.cancel()
}
