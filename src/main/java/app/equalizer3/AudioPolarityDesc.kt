/*
 * Audio polarity option: a default and the allowed values, both handed to the EnumSetting base.
 */
package app.equalizer3

import com.dravovex.streamunlimitedapi.equalizer.model.AudioPolarity

data class AudioPolarityDesc(
    val defaultAudioPolarity: AudioPolarity,
    val polarityValues: List<AudioPolarity>
) : EnumSetting<AudioPolarity>(defaultAudioPolarity, polarityValues)
