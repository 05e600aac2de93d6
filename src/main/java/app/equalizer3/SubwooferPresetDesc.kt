/*
 * Default subwoofer preset and the list of presets offered, passed on to EnumSetting and compared
 * by value.
 */
package app.equalizer3

import com.dravovex.streamunlimitedapi.equalizer.model.SubwooferPreset

class SubwooferPresetDesc internal constructor(val defaultPreset: SubwooferPreset, val presetValues: List<SubwooferPreset>) : EnumSetting<SubwooferPreset>(defaultPreset, presetValues) {
	override fun equals(other: Any?): Boolean {
		when {
			this === other -> return true
			other !is SubwooferPresetDesc -> return false
			defaultPreset != other.defaultPreset -> return false
			// The lists must hold equal presets in the same order for the instances to match.
			presetValues != other.presetValues -> return false
		}
		return true
	}

	override fun hashCode() = defaultPreset.hashCode() * 31 + presetValues.hashCode()
	override fun toString(): String {
		return "SubwooferPresetDesc(defaultPreset=$defaultPreset, presetValues=$presetValues)"
	}
}
