/*
 * Float wall-mode setting: a default and its FloatRangedSetting range, handed to FloatSetting.
 */
package app.equalizer3

import com.dravovex.streamunlimitedapi.equalizer.model.FloatRangedSetting

data class WallModeSetting(
    val default: Float,
    val wallModeRange: FloatRangedSetting
) : FloatSetting(default, wallModeRange)
