package app.audio

/**
 * Represents the playback mode of the player, including shuffle and repeat settings.
 *
 * @property shuffle True if shuffle mode is enabled.
 * @property repeat The current repeat mode.
 */
data class PlaybackMode(
    val shuffle: Boolean = false,
    val repeat: RepeatMode = RepeatMode.NORMAL
)
