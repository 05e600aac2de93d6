/*
 * Forwards each Boolean from the flow, in order, into the producer's channel.
 */
package app.flow2

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow

internal suspend fun LifecycleCollectTwo(
    scope: ProducerScope<Boolean>,
    flow: Flow<Boolean>,
) = flow.collect { scope.send(it) }
