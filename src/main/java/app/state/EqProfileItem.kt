package app.state

/**
 * One entry of the profile chooser: the speaker's default settings, a stored profile, or a
 * selection that must stay hidden because it belongs to no stored profile.
 */
abstract class EqProfileItem {
    /**
     * Tells whether a state reported by the speaker is the one this item stands for, so that the
     * echo of a state the app set itself is not published twice.
     */
    fun isEqual(other: EqProfileItem?): Boolean = this == other
}

/**
 * The selected profile is not one of the stored profiles of this user, model and firmware.
 */
data object HideMode : EqProfileItem()
