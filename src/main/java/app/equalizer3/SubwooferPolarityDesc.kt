/*
 * Default subwoofer polarity and the list of polarities offered, passed on to EnumSetting.
 * Equality compares both fields.
 */
package app.equalizer3

import com.dravovex.streamunlimitedapi.equalizer.model.SubwooferPolarity

class SubwooferPolarityDesc internal constructor(val defaultPolarity: SubwooferPolarity, val polarityValues: List<SubwooferPolarity>) : EnumSetting<SubwooferPolarity>(defaultPolarity, polarityValues) {
	override fun equals(other: Any?): Boolean {
		when {
			this === other -> return true
			other !is SubwooferPolarityDesc -> return false
			defaultPolarity != other.defaultPolarity -> return false
			// List equality depends on order, so the same polarities in a different order make the
			// instances unequal.
			polarityValues != other.polarityValues -> return false
		}
		return true
	}

	override fun hashCode() = defaultPolarity.hashCode() * 31 + polarityValues.hashCode()
	override fun toString(): String {
		return "SubwooferPolarityDesc(defaultPolarity=$defaultPolarity, polarityValues=$polarityValues)"
	}
}
