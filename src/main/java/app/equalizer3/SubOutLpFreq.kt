/*
 * Wraps the subwoofer low-pass frequency as an int variant, a float variant or both, and exposes
 * one stepped range. Unlike HighPassSetting, its constructor is public.
 */
package app.equalizer3

import com.dravovex.streamunlimitedapi.equalizer.model.SteppedRangeSetting

/**
 * range prefers intFreq when both are given. When both are null, the !! throws at construction.
 */
class SubOutLpFreq(val intFreq: SubOutLpFreqInt?, val floatFreq: SubOutLpFreqFloat?) {
	// The float variant must supply the range when the int variant does not
	val range: SteppedRangeSetting<*> = intFreq?.data ?: floatFreq?.data!!
	override fun equals(other: Any?): Boolean {
		when {
			this === other -> return true
			other !is SubOutLpFreq -> return false
			intFreq != other.intFreq -> return false
			floatFreq != other.floatFreq -> return false
		}
		return true
	}

	/**
	 * Each null variant hashes as 0.
	 */
	override fun hashCode() = (intFreq?.hashCode() ?: 0) * 31 + (floatFreq?.hashCode() ?: 0)
	override fun toString(): String {
		return "SubOutLpFreq(intFreq=$intFreq, floatFreq=$floatFreq)"
	}
}
