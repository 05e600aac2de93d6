package app.sync

import kotlinx.coroutines.flow.flow
import speakervolume.ChangeResult

class VolumeWarningCollector(
    private val volumeCallbacks: VolumeControl,
    private val tooHighVolumeWarning: () -> Unit
) {

    /**
     * Steps the volume up, repeating while the button is held, and shows the warning when a step
     * meets the limit (TOO_LOUD).
     */
    suspend operator fun invoke() {
        flow {
            VolumeHoldRepeat125(volumeCallbacks).invoke(this)
        }.collect {
            if (it == ChangeResult.TOO_LOUD) {
                tooHighVolumeWarning()
            }
        }
    }

}
