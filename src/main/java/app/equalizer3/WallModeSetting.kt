package app.equalizer3

import com.dravovex.streamunlimitedapi.equalizer.model.FloatRangedSetting

/**
 * Float setting for wall mode; default and range go straight to FloatSetting.
 */
internal data class WallModeSetting(
    override val default: Float,
    val wallModeRange: FloatRangedSetting
) : FloatSetting(default, wallModeRange)
