/*
 * Forwards connection-state changes from the settings to the repository for as long as the
 * collecting coroutine runs.
 */
package app.speaker3

import kotlinx.coroutines.flow.drop
import app.flow.stages.MappedFlow

internal class ConnectionWatchJob(
    private val owner: SpeakerRepository,
) {
    suspend fun run() {
        // drop(1) skips the first emitted value, so only later changes reach the repository.
        MappedFlow(owner.settings.connectionState, 10).drop(1).collect { c -> owner.emitConnectionState(c) }
    }
}
