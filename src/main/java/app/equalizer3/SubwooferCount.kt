/*
 * Default subwoofer count with its allowed integer range. Both are passed on to IntSetting, and
 * instances are equal when the default and the range match.
 */
package app.equalizer3

import com.dravovex.streamunlimitedapi.equalizer.model.IntRangedSetting

class SubwooferCount internal constructor(val defaultCount: Int, val countRange: IntRangedSetting) : IntSetting(defaultCount, countRange) {
	override fun equals(other: Any?): Boolean {
		when {
			this === other -> return true
			other !is SubwooferCount -> return false
			defaultCount != other.defaultCount -> return false
			countRange != other.countRange -> return false
		}
		return true
	}

	/**
	 * Uses the same fields as equals, so equal instances hash alike.
	 */
	override fun hashCode() = defaultCount.hashCode() * 31 + countRange.hashCode()
	override fun toString(): String {
		return "SubwooferCount(defaultCount=$defaultCount, subsRange=$countRange)"
	}
}
