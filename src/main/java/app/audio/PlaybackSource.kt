package app.audio

/**
 * The kind of content playing, where the player screen lays itself out for it.
 */
enum class PlaybackSource {
    RADIO,
}
