/*
 * Float desk-mode setting: a default and its FloatRangedSetting range, handed to FloatSetting.
 */
package app.equalizer3

import com.dravovex.streamunlimitedapi.equalizer.model.FloatRangedSetting

data class DeskModeSetting(
    val default: Float,
    val deskModeRange: FloatRangedSetting
) : FloatSetting(default, deskModeRange)
