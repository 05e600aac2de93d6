/*
 * Treble setting given only as a list of allowed floats, with a fixed default.
 */
package app.equalizer3


class TrebleAmountV1 internal constructor(val values: List<Float>) {
	override fun equals(other: Any?): Boolean {
		when {
			this === other -> return true
			other !is TrebleAmountV1 -> return false
			defaultValue != other.defaultValue -> return false
			values != other.values -> return false
		}
		return true
	}

	override fun hashCode() = defaultValue.hashCode() * 31 + values.hashCode()
	override fun toString(): String {
		return "TrebleAmountV1(defaultValue=$defaultValue, values=$values)"
	}

	/**
	 * Always 0f, so in practice equality and hashing depend only on values.
	 */
	val defaultValue = 0f
}
