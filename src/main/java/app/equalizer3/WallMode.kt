/*
 * Pairs the default wall-mode flag with its WallModeSetting, and gives the pair value equality and
 * a matching hash.
 */
package app.equalizer3


class WallMode(val defaultWallMode: Boolean, val wallModeRange: WallModeSetting) {
	override fun equals(other: Any?): Boolean {
		when {
			this === other -> return true
			other !is WallMode -> return false
			defaultWallMode != other.defaultWallMode -> return false
			wallModeRange != other.wallModeRange -> return false
		}
		return true
	}
	/**
	 * Hashes the same two fields that equals compares.
	 */
	override fun hashCode() = defaultWallMode.hashCode() * 31 + wallModeRange.hashCode()
	override fun toString(): String {
		return "WallMode(defaultWallMode=$defaultWallMode, wallModeRange=$wallModeRange)"
	}
}
