/*
 * Plain snapshot of volume settings. The core level, mute and step are always set, while the reset
 * and per-input standby values may be null.
 */
package app.settings2

data class VolumeState(
    val volumeLimit: Int,
    val volumeLimited: Boolean,

    val loudness: Int,
    val mute: Boolean,
    val step: Short,

    val resetStandbyVolume: Boolean?,
    val resetStandbyVolumeLevel: Int?,
    val advancedResetStandbyVolume: Boolean?,

    val standbyVolumeWiFi: Int?,
    val standbyVolumeBluetooth: Int?,
    val standbyVolumeHdmi: Int?,
    val standbyVolumeOptical: Int?,
    val standbyVolumeCoax: Int?,
    val standbyVolumeAux: Int?,
    val standbyVolumeUsb: Int?,
)
