/*
 * Float form of the subwoofer low-pass frequency: a default and its range, passed on to
 * FloatSetting and compared by value.
 */
package app.equalizer3

import com.dravovex.streamunlimitedapi.equalizer.model.FloatRangedSetting

class SubOutLpFreqFloat internal constructor(
	val defaultSubOut: Float,
	val subOutRange: FloatRangedSetting,
) : FloatSetting(defaultSubOut, subOutRange) {
	override fun equals(other: Any?): Boolean {
		when {
			this === other -> return true
			other !is SubOutLpFreqFloat -> return false
			// compareTo treats NaN as equal to itself and -0.0f as different from 0.0f, which
			// keeps equals consistent with hashCode.
			defaultSubOut.compareTo(other.defaultSubOut) != 0 -> return false
			subOutRange != other.subOutRange -> return false
		}
		return true
	}

	override fun hashCode() = defaultSubOut.hashCode() * 31 + subOutRange.hashCode()
	override fun toString(): String {
		return "SubOutLpFreqFloat(defaultSubOut=$defaultSubOut, subOutRange=$subOutRange)"
	}
}
