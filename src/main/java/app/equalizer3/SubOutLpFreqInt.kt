/*
 * Int form of the subwoofer low-pass frequency: a default and its IntRangedSetting, passed on to
 * IntSetting and compared by value.
 */
package app.equalizer3

import com.dravovex.streamunlimitedapi.equalizer.model.IntRangedSetting

class SubOutLpFreqInt internal constructor(
	val defaultSubOut: Int,
	val subOutRange: IntRangedSetting,
) : IntSetting(defaultSubOut, subOutRange) {
	override fun equals(other: Any?): Boolean {
		when {
			this === other -> return true
			other !is SubOutLpFreqInt -> return false
			defaultSubOut != other.defaultSubOut -> return false
			subOutRange != other.subOutRange -> return false
		}
		return true
	}

	/**
	 * Uses the same two fields as equals, combined with the factor 31.
	 */
	override fun hashCode() = defaultSubOut.hashCode() * 31 + subOutRange.hashCode()
	override fun toString(): String {
		return "SubOutLpFreqInt(defaultSubOut=$defaultSubOut, subOutRange=$subOutRange)"
	}
}
