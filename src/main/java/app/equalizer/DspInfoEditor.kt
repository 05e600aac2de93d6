/*
 * Edits equalizer profiles without mutating them: every method returns a copied EqProfile or
 * DspInfo with some fields replaced. Companion helpers each change one setting, with subwoofer
 * gain also switching the preset to custom and wall distance possibly toggling wall mode. Instance
 * methods use the speaker model given at construction to recompute subwoofer crossover and gain
 * when the subwoofer flag or count changes, and both route through applySubwooferModel.
 */
package app.equalizer

import com.dravovex.streamunlimitedapi.equalizer.model.BassExtension
import com.dravovex.streamunlimitedapi.equalizer.model.DspInfo
import com.dravovex.streamunlimitedapi.equalizer.model.EqProfile
import com.dravovex.streamunlimitedapi.equalizer.model.SubwooferModel
import com.dravovex.streamunlimitedapi.equalizer.model.SubwooferPreset
import com.dravovex.streamunlimitedapi.equalizer.model.highPassFreq
import com.dravovex.streamunlimitedapi.equalizer.model.lowPassFreq
import com.dravovex.streamunlimitedapi.equalizer.model.subGain
import com.dravovex.streamunlimitedapi.model.SpeakerModel
import kotlin.math.abs

class DspInfoEditor(val speakerModel: SpeakerModel) {
    /**
     * These helpers need no speaker model; each copies both the profile and its dspInfo, so the
     * caller's objects are left untouched.
     */
    companion object {
        @JvmStatic
        fun withBalance(
            eqProfile: EqProfile,
            balance: Int,
        ): EqProfile {
            return eqProfile.copy(
                dspInfo = eqProfile.dspInfo.copy(
                    balance = balance,
                ),
            )
        }

        @JvmStatic
        fun withBassExtension(
            eqProfile: EqProfile,
            bassExtension: BassExtension,
        ): EqProfile {
            return eqProfile.copy(
                dspInfo = eqProfile.dspInfo.copy(
                    bassExtension = bassExtension,
                ),
            )
        }

        @JvmStatic
        fun withDeskMode(eqProfile: EqProfile, deskMode: Boolean): EqProfile {
            return eqProfile.copy(
                dspInfo = eqProfile.dspInfo.copy(
                    deskMode = deskMode,
                ),
            )
        }

        @JvmStatic
        fun withVolume(
            eqProfile: EqProfile,
            volume: Float,
        ): EqProfile {
            // The volume value is stored in deskModeSetting, and no other field changes.
            return eqProfile.copy(
                dspInfo = eqProfile.dspInfo.copy(
                    deskModeSetting = volume,
                ),
            )
        }

        @JvmStatic
        fun withSubEnableStereo(
            eqProfile: EqProfile,
            subEnableStereo: Boolean,
        ): EqProfile {
            return eqProfile.copy(
                dspInfo = eqProfile.dspInfo.copy(
                    subEnableStereo = subEnableStereo,
                ),
            )
        }

        @JvmStatic
        fun withSubGain(
            eqProfile: EqProfile,
            subGain: Float,
        ): EqProfile {
            // A hand-set gain no longer matches any preset, so the preset becomes custom; for
            // example, gain 3.0 on any preset yields subwooferGain 3.0 with preset custom.
            return eqProfile.copy(
                dspInfo = eqProfile.dspInfo.copy(
                    subwooferGain = subGain,
                    subwooferPreset = SubwooferPreset.custom,
                ),
            )
        }

        @JvmStatic
        fun withTrebleAmount(
            eqProfile: EqProfile,
            trebleAmount: Float,
        ): EqProfile {
            return eqProfile.copy(
                dspInfo = eqProfile.dspInfo.copy(
                    trebleAmount = trebleAmount,
                ),
            )
        }

        @JvmStatic
        fun withWallDistance(
            eqProfile: EqProfile,
            wallDistance: Float,
        ): EqProfile {
            // Outside expert mode, wall mode follows whether a distance is set.
            val wallMode =
                if (eqProfile.isExpertMode) eqProfile.dspInfo.wallMode else abs(wallDistance) > 1.0E-6f
            // Example: outside expert mode, distance 0.0 gives wallMode false and 0.5 gives true,
            // while in expert mode the stored wallMode is kept for any distance.
            return eqProfile.copy(
                dspInfo = eqProfile.dspInfo.copy(wallMode = wallMode, wallModeSetting = wallDistance),
            )
        }
    }

    /**
     * Maps the stored preset to a SubwooferModel and rebuilds the subwoofer fields from it,
     * setting subwooferOut only when subwooferCount is non-zero.
     */
    fun applySubwooferModel(dsp: DspInfo, isExpertModeEnabled: Boolean): DspInfo {
        // A preset that fromPreset does not recognise falls back to Custom, so the Custom branch
        // also normalises the preset to Custom's dspPreset.
        val subwooferModel = SubwooferModel.fromPreset(dsp.subwooferPreset) ?: SubwooferModel.Custom
        return if (subwooferModel === SubwooferModel.Custom) {
            // Custom presets keep their own crossover and gain values.
            dsp.copy(
                subwooferPreset = subwooferModel.dspPreset,
                subwooferOut = dsp.subwooferCount != 0,
            )
        } else {
            // Other models derive crossover and gain from the speaker model.
            val subEnableAuto = isExpertModeEnabled || dsp.subwooferCount != 0
            // Example: with count 0, highPassMode is false outside expert mode and true in expert
            // mode, while subwooferOut is false in both cases.
            val subwooferPresent = dsp.subwooferCount != 0
            val isKW1 = dsp.isKW1
            // Crossover frequencies and gain come from the model's extension functions, which use
            // speakerModel, isKW1 and, for gain, the subwoofer count.
            dsp.copy(
                highPassMode = subEnableAuto,
                subwooferPreset = subwooferModel.dspPreset,
                highPassModeFreq = subwooferModel.highPassFreq(this.speakerModel, isKW1),
                subOutLPFreq = subwooferModel.lowPassFreq(this.speakerModel, dsp.isKW1),
                subwooferGain = subwooferModel.subGain(
                    this.speakerModel,
                    dsp.isKW1,
                    dsp.subwooferCount,
                ),
                subwooferOut = subwooferPresent,
            )
        }
    }

    /**
     * The flag is written into isKW1 before recomputing, so the derived frequencies and gain
     * follow the new value rather than the old one.
     */
    fun applySubwoofer(eqProfile: EqProfile, subwooferEnabled: Boolean): EqProfile {
        return eqProfile.copy(
            dspInfo = applySubwooferModel(
                dsp = eqProfile.dspInfo.copy(
                    isKW1 = subwooferEnabled,
                ),
                isExpertModeEnabled = eqProfile.isExpertMode,
            ),
        )
    }

    /**
     * Example: outside expert mode, count 1 forces stereo off and count 2 keeps the current stereo
     * value; in expert mode stereo is always kept.
     */
    fun withSubwooferCountAndStereo(eqProfile: EqProfile, subwooferCount: Int): EqProfile {
        val subEnableStereo: Boolean
        if (!eqProfile.isExpertMode && subwooferCount < 2) {
            // Set stereo off if there are not 2 subs, e.g. switch back to 1 from a 2-subwoofer channel.
            subEnableStereo = false
        } else {
            // Otherwise keep the current stereo setting.
            subEnableStereo = eqProfile.dspInfo.subEnableStereo
        }
        // The new count is set before applySubwooferModel runs, so gain and subwooferOut reflect
        // it.
        return eqProfile.copy(
            dspInfo = applySubwooferModel(
                eqProfile.dspInfo.copy(
                    subEnableStereo = subEnableStereo,
                    subwooferCount = subwooferCount,
                ), eqProfile.isExpertMode
            ),
        )
    }
}
