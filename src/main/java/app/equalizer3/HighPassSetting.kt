/*
 * Wraps the high-pass frequency, which comes as an int variant, a float variant or both, and
 * exposes one stepped range through range. Equality and hashing cover both variants.
 */
package app.equalizer3

import com.dravovex.streamunlimitedapi.equalizer.model.SteppedRangeSetting

/**
 * range is fixed at construction and prefers intFreq when both variants are present. If both are
 * null, the !! throws a NullPointerException.
 */
class HighPassSetting internal constructor(val intFreq: HighPassSettingInt?, val floatFreq: HighPassSettingFloat?) {
	// The float variant must supply the range when the int variant does not
	val range: SteppedRangeSetting<*> = intFreq?.data ?: floatFreq?.data!!
	override fun equals(other: Any?): Boolean {
		when {
			this === other -> return true
			other !is HighPassSetting -> return false
			intFreq != other.intFreq -> return false
			floatFreq != other.floatFreq -> return false
		}
		return true
	}

	/**
	 * A null variant contributes 0 to the hash.
	 */
	override fun hashCode() = (intFreq?.hashCode() ?: 0) * 31 + (floatFreq?.hashCode() ?: 0)
	override fun toString(): String {
		return "HighPassSetting(intFreq=$intFreq, floatFreq=$floatFreq)"
	}
}
