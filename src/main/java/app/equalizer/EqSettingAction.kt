/*
 * Turns one incoming value into one equalizer setting change on an existing profile and hands the
 * resulting profile to the callback. The branch is fixed when the action is built, so each
 * instance always applies the same kind of change. First invoke casts the value to the type that
 * branch expects. Then one of four typed dispatchers matches on the same branch and builds the new
 * profile, either through the DspInfoEditor or by copying dspInfo with the changed fields. The
 * stored profile is only read; each call starts again from that same profile.
 */
package app.equalizer

import com.dravovex.streamunlimitedapi.equalizer.model.EqProfile
import com.dravovex.streamunlimitedapi.equalizer.model.SubwooferPolarity
import com.dravovex.streamunlimitedapi.equalizer.model.SubwooferPreset

/**
 * Applies one equalizer setting change, selected by [branch], to [profile] and passes the
 * updated profile to [callback]. The incoming value is converted to the type the setting
 * expects (Float, Int, Boolean or Number) before it is applied.
 */
class EqSettingAction(
    private val callback: (EqProfile) -> Unit,
    private val updater: DspInfoEditor,
    private val profile: EqProfile,
    private val branch: Int,
) : Function1<Any?, Unit> {

    /**
     * The cast depends only on the branch, so the caller must pass a Number or Boolean to match. A
     * value of the wrong kind throws ClassCastException before any change is made. Integer
     * branches truncate through toInt, so 2.7 becomes 2.
     */
    override fun invoke(value: Any?) {
        when (branch) {
            0 -> dispatchInt((value as Number).toInt())
            1 -> dispatchInt((value as Number).toInt())
            2 -> dispatchInt((value as Number).toInt())
            3 -> dispatchInt((value as Number).toInt())
            4 -> dispatchInt((value as Number).toInt())
            5 -> dispatchInt((value as Number).toInt())
            6 -> dispatchInt((value as Number).toInt())
            7 -> dispatchInt((value as Number).toInt())
            // Branches 8, 10, 14, 15, 17, 21 and 27 expect a Boolean, for example the checked
            // state of a switch.
            8 -> dispatchBoolean(value as Boolean)
            9 -> dispatchInt((value as Number).toInt())
            10 -> dispatchBoolean(value as Boolean)

            15 -> dispatchBoolean(value as Boolean)
            16 -> dispatchFloat((value as Number).toFloat())
            17 -> dispatchBoolean(value as Boolean)
            18 -> dispatchFloat((value as Number).toFloat())
            19 -> dispatchFloat((value as Number).toFloat())
            20 -> dispatchFloat((value as Number).toFloat())
            21 -> dispatchBoolean(value as Boolean)
            22 -> dispatchInt((value as Number).toInt())
            23 -> dispatchInt((value as Number).toInt())
            24 -> dispatchInt((value as Number).toInt())

            25 -> dispatchInt((value as Number).toInt())
            26 -> dispatchInt((value as Number).toInt())
            // Branches 11 and 12 keep the Number as given, without converting it, so subVolume or
            // subTrim stores whichever Number subtype arrived.
            11 -> dispatchNumber(value as Number)
            12 -> dispatchNumber(value as Number)
            13 -> dispatchFloat((value as Number).toFloat())
            14 -> dispatchBoolean(value as Boolean)
            27 -> dispatchBoolean(value as Boolean)
            28 -> dispatchFloat((value as Number).toFloat())
            else -> dispatchFloat((value as Number).toFloat())
        }
    }

    /** Boolean settings: on/off switches and the subwoofer polarity. */
    private fun dispatchBoolean(value: Boolean) {
        // Some switches go through the editor, while others copy dspInfo directly and change only
        // the named fields.
        when (branch) {
            15 -> callback(updater.applySubwoofer(profile, value))
            // A true value maps to SubwooferPolarity.inverted and false maps to normal.
            14 ->
                callback(
                    profile.copy(
                        dspInfo =
                            profile.dspInfo.copy(
                                subwooferInverted =
                                    if (value) SubwooferPolarity.inverted
                                    else SubwooferPolarity.normal
                            )
                    )
                )
            17 ->
                callback(
                    profile.copy(
                        dspInfo = profile.dspInfo.copy(wallMode = value)
                    )
                )
            21 ->
                callback(
                    profile.copy(
                        dspInfo = profile.dspInfo.copy(subEnable = value)
                    )
                )
            8 -> callback(updater.withDeskMode(profile, value))
            // Turning this mode on or off also sets the preset to custom, so the profile no longer
            // claims a named subwoofer preset.
            10 ->
                callback(
                    profile.copy(
                        dspInfo =
                            profile.dspInfo.copy(
                                subModePresent = value,
                                subwooferPreset = SubwooferPreset.custom,
                            )
                    )
                )
            else -> callback(updater.applySubwoofer(profile, value))
        }
    }

    /** Subwoofer number settings; changing one switches the subwoofer preset to custom. */
    private fun dispatchNumber(value: Number) {
        when (branch) {
            // Branch 11 writes subVolume and every other branch reaching here writes subTrim. Both
            // also set the preset to custom.
            11 ->
                callback(
                    profile.copy(
                        dspInfo =
                            profile.dspInfo.copy(
                                subVolume = value,
                                subwooferPreset = SubwooferPreset.custom,
                            )
                    )
                )
            else ->
                callback(
                    profile.copy(
                        dspInfo =
                            profile.dspInfo.copy(
                                subTrim = value,
                                subwooferPreset = SubwooferPreset.custom,
                            )
                    )
                )
        }
    }

    /** Integer settings: bass extension, subwoofer count and stereo subwoofer choice. */
    private fun dispatchInt(value: Int) {
        // Branches 22, 23 and 0 ignore the value and pick a fixed bassExtensions entry by index,
        // so that list needs at least three entries.
        when (branch) {
            22 -> {
                val be = bassExtensions[0]
                callback(updater.withBassExtension(profile, be))
            }
            23 -> {
                val be = bassExtensions[1]
                callback(updater.withBassExtension(profile, be))
            }
            24 -> {
                callback(updater.withSubwooferCount(profile, value))
            }
            25 -> callback(updater.withSubEnableStereo(profile, false))
            26 -> callback(updater.withSubEnableStereo(profile, true))
            0 -> {
                val be = bassExtensions[2]
                callback(updater.withBassExtension(profile, be))
            }
            1 -> callback(updater.withSubwooferCount(profile, value))
            // Branches 2 to 6 also ignore the value and pass a fixed count. For example, branch 5
            // always calls withSubwooferCountAndStereo with 1. Branches 1 and 24 are the only ones
            // that pass the incoming value through as the count.
            2 -> callback(updater.withSubwooferCountAndStereo(profile, 0))
            3 -> callback(updater.withSubwooferCountAndStereo(profile, 1))
            4 -> callback(updater.withSubwooferCountAndStereo(profile, 0))
            5 -> callback(updater.withSubwooferCountAndStereo(profile, 1))
            6 -> callback(updater.withSubwooferCountAndStereo(profile, 2))
            7 -> callback(updater.withSubEnableStereo(profile, false))
            9 -> callback(updater.withSubEnableStereo(profile, true))
            else -> callback(updater.withSubEnableStereo(profile, true))
        }
    }

    /** Float settings: volume, subwoofer gain, wall distance and high-pass frequency. */
    private fun dispatchFloat(value: Float) {
        // Several branches share one editor call: 13 and 28 both set the subwoofer gain, and 19
        // and 20 both set the high-pass frequency. The float is passed unchanged here; no sign
        // flip is applied.
        when (branch) {
            16 -> callback(updater.withVolume(profile, value))
            13, 28 -> callback(updater.withSubGain(profile, value))
            18 -> callback(updater.withWallDistance(profile, value))
            19, 20 -> callback(updater.withHighPassFreq(profile, value))
            else -> callback(updater.withVolume(profile, value))
        }
    }
}
