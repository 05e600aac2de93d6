package app.audio

/**
 * The repeat half of the speaker's play mode; shuffle is kept apart in [PlaybackMode].
 */
enum class RepeatMode {
    NORMAL,
    REPEAT_ONE,
    REPEAT_ALL,
}
