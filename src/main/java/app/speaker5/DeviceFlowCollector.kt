/*
 * Follows the selection of the latest speaker state, abandoning the previous one, and feeds every
 * update to SpeakerStateCollector.
 */
package app.speaker5

import kotlinx.coroutines.flow.transformLatest

class DeviceFlowCollector(private val api: DeviceManager) {
    suspend operator fun invoke() {
        api.speakerState.transformLatest { state ->
            DeviceSearchLambda(api).emitSelection(this, state)
        }.collect(SpeakerStateCollector(api, 1))
    }
}
