/*
 * Supplies the per-state step of DeviceFlowCollector and a rule for picking a state from a speaker
 * list.
 */
package app.speaker5

import flows.DerivedFlow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import util.toSpeakerSelection

class DeviceSearchLambda(private val requester: DeviceManager) {
    // Follows the updates of the selected speaker, or emits a single null when none is selected
    suspend fun emitSelection(collector: FlowCollector<Any?>, state: SpeakerState) {
        val selection = state.toSpeakerSelection()
        val flow = if (selection != null) {
            DerivedFlow(DerivedFlow(requester.repository.updates, null, 4), selection, 7)
        } else {
            flowOf(null)
        }
        collector.emitAll(flow)
    }

    /**
     * A non-empty speaker list swaps the given state for the manager's current state; an empty
     * list returns it unchanged.
     */
    suspend operator fun invoke(state: SpeakerState, speakers: List<SpeakerDevice>): SpeakerState {
        return if (speakers.isNotEmpty()) {
            requester.currentState()
        } else {
            state
        }
    }
}
