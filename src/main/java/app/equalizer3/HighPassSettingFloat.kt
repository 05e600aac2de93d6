/*
 * Float form of the high-pass frequency: a default value plus its FloatRangedSetting, passed on to
 * FloatSetting and compared by value.
 */
package app.equalizer3

import com.dravovex.streamunlimitedapi.equalizer.model.FloatRangedSetting

class HighPassSettingFloat internal constructor(
	val defaultHighPass: Float,
	val highPassRange: FloatRangedSetting,
) : FloatSetting(defaultHighPass, highPassRange) {
	override fun equals(other: Any?): Boolean {
		when {
			this === other -> return true
			other !is HighPassSettingFloat -> return false
			// compareTo is used rather than !=, so NaN equals NaN and 0.0f differs from -0.0f,
			// which matches how Float.hashCode treats those values.
			defaultHighPass.compareTo(other.defaultHighPass) != 0 -> return false
			highPassRange != other.highPassRange -> return false
		}
		return true
	}

	override fun hashCode() = defaultHighPass.hashCode() * 31 + highPassRange.hashCode()
	override fun toString(): String {
		return "HighPassSettingFloat(defaultPass=$defaultHighPass, highPassRange=$highPassRange)"
	}
}
