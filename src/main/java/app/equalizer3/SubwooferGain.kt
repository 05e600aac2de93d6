/*
 * Default subwoofer gain with its float range, passed on to FloatSetting and compared by value.
 */
package app.equalizer3

import com.dravovex.streamunlimitedapi.equalizer.model.FloatRangedSetting

class SubwooferGain internal constructor(val defaultGain: Float, val subGainRange: FloatRangedSetting) : FloatSetting(defaultGain, subGainRange) {
	override fun equals(other: Any?): Boolean {
		when {
			this === other -> return true
			other !is SubwooferGain -> return false
			// With compareTo, a NaN default matches another NaN default, and -0.0f does not match
			// 0.0f.
			defaultGain.compareTo(other.defaultGain) != 0 -> return false
			subGainRange != other.subGainRange -> return false
		}
		return true
	}

	override fun hashCode() = defaultGain.hashCode() * 31 + subGainRange.hashCode()
	override fun toString(): String {
		return "SubwooferGain(defaultGain=$defaultGain, subGainRange=$subGainRange)"
	}
}
