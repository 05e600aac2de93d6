/*
 * Bundles a speaker model with one setting object per equalizer parameter, covering polarity,
 * balance, bass, treble, placement modes and the subwoofer settings, in one immutable value. As a
 * data class, two descriptors are equal only when all seventeen properties are equal by their own
 * equals, and copy can replace single settings while keeping the rest.
 */
package com.dravovex.streamunlimitedapi.equalizer.model

import com.dravovex.streamunlimitedapi.model.SpeakerModel
import app.equalizer3.AudioPolarityDesc
import app.equalizer3.Balance
import app.equalizer3.BassExtensionDesc
import app.equalizer3.DeskMode
import app.equalizer3.HighPassMode
import app.equalizer3.Kw1DefaultSetting
import app.equalizer3.PhaseCorrectionSetting
import app.equalizer3.SubStereoEnableSetting
import app.equalizer3.SubOutLpFreq
import app.equalizer3.SubwooferCount
import app.equalizer3.SubwooferGain
import app.equalizer3.SubwooferPolarityDesc
import app.equalizer3.SubwooferPresetDesc
import app.equalizer3.SubwooferSpeakerBalance
import app.equalizer3.WallMode

/**
 * No property has a default, so callers must supply every setting, and the declaration order fixes
 * the componentN positions used in destructuring.
 */
data class EqFormatDescriptor(
val speakerModel: SpeakerModel,
val audioPolarity: AudioPolarityDesc,
val balance: Balance,
val bassExtension: BassExtensionDesc,
val deskMode: DeskMode,
val highPassMode: HighPassMode,
val isKW1: Kw1DefaultSetting,
val phaseCorrection: PhaseCorrectionSetting,
val subEnableStereo: SubStereoEnableSetting,
val subOutLPFreq: SubOutLpFreq,
val subwooferCount: SubwooferCount,
val subwooferGain: SubwooferGain,
val subwooferPolarity: SubwooferPolarityDesc,
val subwooferPreset: SubwooferPresetDesc,
val trebleAmount: TrebleAmount,
val wallMode: WallMode,
val subwooferSpeakerBalance: SubwooferSpeakerBalance
)
