/*
 * Applies the step, slider and mute actions to a speaker's settings. Each function first checks
 * that both the volume state and the settings view model are present, logging and returning NO_OP
 * (or nothing, for mute) when either is null. It then computes the new level from the state and
 * writes it through emitLoudness or the mute stream.
 */
package app.sync

import app.settings2.VolumeSettingsViewModel
import app.settings2.VolumeState
import app.logging.Logger
import speakervolume.DecreaseResult
import speakervolume.ChangeResult

object VolumeController {

    suspend fun decreaseVolumeByStep(settingsStore: VolumeSettingsViewModel?, volumeState: VolumeState?): DecreaseResult {
        if (volumeState == null) {
            Logger.log("decreaseVolumeByStep: no state")
            return DecreaseResult.NO_OP
        }
        if (settingsStore == null) {
            Logger.log("decreaseVolumeByStep: no settings")
            return DecreaseResult.NO_OP
        }
        val oldVolume = volumeState.loudness
        if (oldVolume == 0) {
            Logger.log("decreaseVolumeByStep: already 0")
            return DecreaseResult.NO_OP
        }
        // Example: loudness 3 with step 5 gives -2, which is clamped to 0; the clamp keeps every
        // emitted level within 0..100.
        val newVolume = oldVolume.minus(volumeState.step).coerceIn(0, 100)
        Logger.log("VOLUME UPDATE - -> $newVolume")
        settingsStore.emitLoudness(newVolume)
        return DecreaseResult.OK
    }

    suspend fun increaseVolumeByStep(settingsStore: VolumeSettingsViewModel?, volumeState: VolumeState?): ChangeResult {
        if (volumeState == null) {
            Logger.log("increaseVolumeByStep: no state")
            return ChangeResult.NO_OP
        }
        if (settingsStore == null) {
            Logger.log("increaseVolumeByStep: no settings")
            return ChangeResult.NO_OP
        }
        val oldVolume = volumeState.loudness
        if (oldVolume == 100) {
            Logger.log("increaseVolumeByStep: already maxed out")
            return ChangeResult.NO_OP
        }
        // Example: loudness 97 with step 5 gives 102, which is clamped to 100.
        val newVolume = oldVolume.plus(volumeState.step).coerceIn(0, 100)
        Logger.log("VOLUME UPDATE + -> $newVolume")
        // Stop at the limit once; further steps past it are refused.
        if (volumeState.volumeLimited && newVolume > volumeState.volumeLimit) {
            // Example with limit 60 and step 5: from 58, the step emits 60 and returns OK. From
            // 60, it emits nothing and returns TOO_LOUD.
            if (oldVolume < volumeState.volumeLimit) {
                settingsStore.emitLoudness(volumeState.volumeLimit)
                return ChangeResult.OK
            } else return ChangeResult.TOO_LOUD
        }
        settingsStore.emitLoudness(newVolume)
        return ChangeResult.OK
    }

    suspend fun setVolumeBySlider(settingsStore: VolumeSettingsViewModel?, volumeState: VolumeState?, newVolume: Int): ChangeResult {
        if (volumeState == null) {
            Logger.error("setVolumeBySlider: no state")
            return ChangeResult.NO_OP
        }
        if (settingsStore == null) {
            Logger.error("setVolumeBySlider: no settings")
            return ChangeResult.NO_OP
        }
        // Unlike a step, the slider snaps to the limit and still reports TOO_LOUD, so the caller
        // can warn while the level moves.
        if (volumeState.volumeLimited && newVolume > volumeState.volumeLimit) {
            settingsStore.emitLoudness(volumeState.volumeLimit)
            return ChangeResult.TOO_LOUD
        }
        settingsStore.emitLoudness(newVolume)
        return ChangeResult.OK
    }

    suspend fun toggleMute(settingsStore: VolumeSettingsViewModel?, volumeState: VolumeState?) {
        if (volumeState == null) {
            Logger.log("toggleMute: no state")
            return
        }
        if (settingsStore == null) {
            Logger.log("toggleMute: no settings")
            return
        }
        // Mute becomes true only when currently unmuted with loudness above 0. At loudness 0, the
        // result is unmuted whatever the current mute; for example, muted at 40 becomes unmuted.
        val newMute = !volumeState.mute && volumeState.loudness > 0
        settingsStore.mute.emit(newMute)
        // Unmuting at zero volume would stay silent, so raise it by one step.
        if (volumeState.loudness == 0) {
            settingsStore.emitLoudness(volumeState.step.toInt())
        }
    }
}
