/*
 * Runs one volumeUp through VolumeCallbackRunner and gives null instead if it takes longer than
 * one second.
 */
package app.sync

import kotlinx.coroutines.withTimeoutOrNull

class DelayedVolumeWarning(private val volumeCallbacks: VolumeControl) {
    suspend fun run() = withTimeoutOrNull(1000L) {
        VolumeCallbackRunner(volumeCallbacks).run()
    }
}
