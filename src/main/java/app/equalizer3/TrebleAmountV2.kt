/*
 * Default treble with its float range, passed on to FloatSetting and compared by value.
 */
package app.equalizer3

import com.dravovex.streamunlimitedapi.equalizer.model.FloatRangedSetting

class TrebleAmountV2 internal constructor(val defaultTreble: Float, val trebleRange: FloatRangedSetting) : FloatSetting(defaultTreble, trebleRange) {
	override fun equals(other: Any?): Boolean {
		when {
			this === other -> return true
			other !is TrebleAmountV2 -> return false
			// compareTo makes NaN equal to itself and separates -0.0f from 0.0f, in line with
			// hashCode.
			defaultTreble.compareTo(other.defaultTreble) != 0 -> return false
			trebleRange != other.trebleRange -> return false
		}
		return true
	}

	override fun hashCode() = defaultTreble.hashCode() * 31 + trebleRange.hashCode()
	override fun toString(): String {
		return "TrebleAmountV2(defaultTreble=$defaultTreble, trebleRange=$trebleRange)"
	}
}
