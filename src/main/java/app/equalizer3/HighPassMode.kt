/*
 * Pairs a default on/off state for high-pass mode with the HighPassSetting it belongs to, and
 * gives the pair value equality so that two instances built from the same data compare equal.
 */
package app.equalizer3


class HighPassMode(val defaultHighPassMode: Boolean, val highPassSetting: HighPassSetting) {
	override fun equals(other: Any?): Boolean {
		when {
			this === other -> return true
			other !is HighPassMode -> return false
			defaultHighPassMode != other.defaultHighPassMode -> return false
			highPassSetting != other.highPassSetting -> return false
		}
		return true
	}
	/**
	 * Mixes the same two fields that equals compares, which keeps equal instances hashing alike.
	 */
	override fun hashCode() = defaultHighPassMode.hashCode() * 31 + highPassSetting.hashCode()
	override fun toString(): String {
		return "HighPassMode(defautHighPassMode=$defaultHighPassMode, highPassModeRange=$highPassSetting)"
	}
}
