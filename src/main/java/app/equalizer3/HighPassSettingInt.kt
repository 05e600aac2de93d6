/*
 * Int form of the high-pass frequency: a default plus its IntRangedSetting, passed on to
 * IntSetting. Only code in this module can construct it.
 */
package app.equalizer3

import com.dravovex.streamunlimitedapi.equalizer.model.IntRangedSetting

class HighPassSettingInt internal constructor(
	val defaultHighPass: Int,
	val highPassRange: IntRangedSetting,
) : IntSetting(defaultHighPass, highPassRange) {
	override fun equals(other: Any?): Boolean {
		when {
			this === other -> return true
			other !is HighPassSettingInt -> return false
			// Plain Int comparison is enough here, because integers have no NaN or signed-zero
			// cases.
			defaultHighPass != other.defaultHighPass -> return false
			highPassRange != other.highPassRange -> return false
		}
		return true
	}

	override fun hashCode() = defaultHighPass.hashCode() * 31 + highPassRange.hashCode()
	override fun toString(): String {
		return "HighPassSettingInt(defaultPass=$defaultHighPass, highPassRange=$highPassRange)"
	}
}
