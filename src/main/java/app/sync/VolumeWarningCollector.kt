package app.sync

import kotlinx.coroutines.flow.flow
import speakervolume.ChangeResult

class VolumeWarningCollector(
    private val volumeCallbacks: VolumeControl,
    private val tooHighVolumeWarning: () -> Unit
) {

    /**
     * Calls volumeUp exactly once and shows the warning only when the result is TOO_LOUD.
     */
    suspend operator fun invoke() {
        flow {
            emit(volumeCallbacks.volumeUp())
        }.collect {
            if (it == ChangeResult.TOO_LOUD) {
                tooHighVolumeWarning()
            }
        }
    }

}
