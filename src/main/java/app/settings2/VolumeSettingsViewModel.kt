/*
 * Holds the volume setting sources and exposes them as one combined stream. It writes volume
 * changes back and keeps loudness no higher than the maximum. limitVolume and setVolumeLimited
 * emit their value first, then clamp loudness.
 */
package app.settings2

import app.stream.StreamSource
import app.sync.VolumeFlowCombiner

class VolumeSettingsViewModel(
    val maximumVolume: StreamSource,
    val volumeLimit: StreamSource,
    val loudness: StreamSource,
    val mute: StreamSource,
    val volumeStep: StreamSource,
    val resetStandbyVolume: StreamSource,
    val resetDefaultVolumeLevel: StreamSource,
    val advancedResetStandbyVolume: StreamSource,
    val standbyVolumeWiFi: StreamSource,
    val standbyVolumeBluetooth: StreamSource,
    val standbyVolumeHdmi: StreamSource,
    val standbyVolumeOptical: StreamSource,
    val standbyVolumeCoax: StreamSource,
    val standbyVolumeAux: StreamSource,
    val standbyVolumeUsb: StreamSource,
) {

    /**
     * Array order is the order in which the combiner receives the flows, so adding or moving a
     * source shifts every later position.
     */
    fun combineSettings() = VolumeFlowCombiner(
        arrayOf(
            maximumVolume.flow,
            volumeLimit.flow,
            loudness.flow,
            mute.flow,
            volumeStep.flow,
            resetStandbyVolume.flow,
            resetDefaultVolumeLevel.flow,
            advancedResetStandbyVolume.flow,
            standbyVolumeWiFi.flow,
            standbyVolumeBluetooth.flow,
            standbyVolumeHdmi.flow,
            standbyVolumeOptical.flow,
            standbyVolumeCoax.flow,
            standbyVolumeAux.flow,
            standbyVolumeUsb.flow
        ),
        3
    )

    suspend fun emitLoudness(volume: Int) {
        loudness.emit(volume)
    }

    // Lowers the loudness when it is above the new maximum volume
    suspend fun limitVolume(maxVolume: Int) {
        maximumVolume.emit(maxVolume)
        // Loudness must be an Int or null here. With loudness 70 and a new maximum of 60, loudness
        // is lowered to 60. A loudness of 40, or null, is left untouched.
        val currentLoudness = loudness.value as Int?
        if (currentLoudness != null && currentLoudness > maxVolume) {
            emitLoudness(maxVolume)
        }
    }

    suspend fun setVolumeLimited(limited: Boolean) {
        volumeLimit.emit(limited)
        // Turning limiting off leaves loudness as it is. Turning it on re-applies the stored
        // maximum, if there is one.
        if (limited) {
            val maxVolume = maximumVolume.value as Int?
            if (maxVolume != null) {
                limitVolume(maxVolume)
            }
        }
    }
}
