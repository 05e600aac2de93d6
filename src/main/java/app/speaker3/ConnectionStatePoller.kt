/*
 * Collects the gateway's connection state, bound to this repository, into a HomeFragment
 * collector.
 */
package app.speaker3

import flows.OwnerBoundFlow
import kotlinx.coroutines.CoroutineScope

class ConnectionStatePoller(private val owner: SpeakerRepository) {

    suspend fun run(scope: CoroutineScope) {
        OwnerBoundFlow(owner.apiGateway.connectionState, owner, 5).collect(HomeFragment(owner, 0))
    }
}
