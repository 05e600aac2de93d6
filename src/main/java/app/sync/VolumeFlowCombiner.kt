package app.sync

import app.result2.Ok
import app.settings2.VolumeState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine

/**
 * Flow that combines the given flows of the volume settings, in the order
 * VolumeSettingsViewModel.combineSettings lists them, into one [VolumeState]. It is null while any
 * of the first five (maximum volume, limit flag, loudness, mute, step) is unknown.
 */
class VolumeFlowCombiner(
    val flows: Array<Flow<*>>,
    val index: Int,
) : Flow<VolumeState?> {

    override suspend fun collect(collector: FlowCollector<VolumeState?>) {
        // Reset settings read as a Result of their value; the value is what the state keeps.
        fun unwrap(value: Any?) = if (value is Ok<*>) value.value else value
        combine(*flows) { values ->
            val v = values.map(::unwrap)
            if (v.take(5).any { it == null }) null
            else VolumeState(
                volumeLimit = (v[0] as Number).toInt(),
                volumeLimited = v[1] as Boolean,
                loudness = (v[2] as Number).toInt(),
                mute = v[3] as Boolean,
                step = (v[4] as Number).toShort(),
                resetStandbyVolume = v[5] as? Boolean,
                resetStandbyVolumeLevel = (v[6] as? Number)?.toInt(),
                advancedResetStandbyVolume = v[7] as? Boolean,
                standbyVolumeWiFi = (v[8] as? Number)?.toInt(),
                standbyVolumeBluetooth = (v[9] as? Number)?.toInt(),
                standbyVolumeHdmi = (v[10] as? Number)?.toInt(),
                standbyVolumeOptical = (v[11] as? Number)?.toInt(),
                standbyVolumeCoax = (v[12] as? Number)?.toInt(),
                standbyVolumeAux = (v[13] as? Number)?.toInt(),
                standbyVolumeUsb = (v[14] as? Number)?.toInt(),
            )
        }.collect(collector)
    }
}
