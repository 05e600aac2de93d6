/*
 * Bass extension option: a default and the allowed values, both handed to the EnumSetting base.
 */
package app.equalizer3

import com.dravovex.streamunlimitedapi.equalizer.model.BassExtension

data class BassExtensionDesc(
    val defaultBassExtension: BassExtension,
    val extensionValues: List<BassExtension>
) : EnumSetting<BassExtension>(defaultBassExtension, extensionValues)
