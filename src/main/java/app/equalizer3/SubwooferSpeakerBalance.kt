/*
 * Holds the default high-pass and sub low-pass frequencies together with a list of integer pairs
 * that gives the speaker-to-subwoofer balance. All three fields take part in equality and hashing.
 */
package app.equalizer3


class SubwooferSpeakerBalance internal constructor(
	val defaultHighPassFreq: Number,
	val defaultSubLPFreq: Number,
	val speakerSubwooferBalanceMap: List<Pair<Int, Int>>,
) {
	/**
	 * lastIndex is size minus one, so a four-entry list gives 3 and an empty list gives -1.
	 */
	val mapSize = speakerSubwooferBalanceMap.lastIndex
	override fun equals(other: Any?): Boolean {
		when {
			this === other -> return true
			other !is SubwooferSpeakerBalance -> return false
			// Number values are compared with equals, so an Int 80 and a Float 80f count as
			// different.
			defaultHighPassFreq != other.defaultHighPassFreq -> return false
			defaultSubLPFreq != other.defaultSubLPFreq -> return false
			speakerSubwooferBalanceMap != other.speakerSubwooferBalanceMap -> return false
		}
		return true
	}

	/**
	 * Folds the three fields in the order equals checks them, multiplying by 31 at each step.
	 */
	override fun hashCode(): Int {
		var result = defaultHighPassFreq.hashCode()
		result = 31 * result + defaultSubLPFreq.hashCode()
		result = 31 * result + speakerSubwooferBalanceMap.hashCode()
		return result
	}

	override fun toString(): String {
		return "SubwooferSpeakerBalance(defaultHighPassFreq=$defaultHighPassFreq, defaultSubLPFreq=$defaultSubLPFreq, speakerSubwooferBalanceMap=$speakerSubwooferBalanceMap)"
	}
}
