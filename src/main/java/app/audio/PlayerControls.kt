package app.audio

/**
 * Represents the available control buttons for the player.
 *
 * @property pause Whether playback pause/resume button should be shown.
 * @property next Whether next track button should be shown.
 * @property previous Whether previous track button should be shown.
 * @property seekTime Whether time seeking slider should be shown.
 * @property like Whether like button should be shown
 * @property dislike Whether "dislike" button should be shown
 * @property ratingControls Rating controls configuration, if any
 * @property supportedPlayModeControls Supported play mode controls
 */
data class PlayerControls(
    val pause: Boolean = false,
    val next: Boolean = false,
    val previous: Boolean = false,
    val seekTime: Boolean = false,
    val like: Boolean = false,
    val dislike: Boolean = false,
    val ratingControls: RatingControls? = null,
    val supportedPlayModeControls: PlayLogicPlayModesSupported = PlayLogicPlayModesSupported()
) {
    /**
     * Empty companion lets helpers and factories be declared elsewhere as PlayerControls.Companion
     * extensions. With every default, no button is shown and rating controls are null.
     */
    companion object
}
