package app.browser

/**
 * Event telling whether playback started, with an optional [message].
 */
public data class PlaybackStarted(
    public val success: Boolean,
    public val message: String?,
) : BrowserEvent()
