/*
 * Calls volumeUp once on the given VolumeControl and returns its result.
 */
package app.sync

class VolumeCallbackRunner(private val volumeCallbacks: VolumeControl) {
    suspend fun run() = volumeCallbacks.volumeUp()
}
