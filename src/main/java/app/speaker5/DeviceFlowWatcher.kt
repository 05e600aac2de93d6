/*
 * Maps each connector color value to whether the connection is active, switches to the matching
 * speaker-update flow, and passes every update to SpeakerStateCollector; a newer upstream value
 * cancels the previous stage's work.
 */
package app.speaker5

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.transformLatest

class DeviceFlowWatcher(
    private val owner: DeviceManager,
) {

    suspend operator fun invoke() {
        owner.connector.colorFlow
            .mapLatest { owner.isConnectionActive(it) }
            .transformLatest<Boolean, Any?> { enabled -> SpeakerConnectionCollector(owner, 0).emit(this, enabled) }
            .transformLatest { speakerFlow ->
                @Suppress("UNCHECKED_CAST")
                emitAll(speakerFlow as Flow<Any?>)
            }
            .collect(SpeakerStateCollector(owner, 0))
    }

}
