package app.audio

/**
 * How a player button that can't be used right now is shown.
 */
enum class ControlVisibility {
    /** Shown greyed out. */
    DISABLED,

    /** Keeps its place but is invisible. */
    HIDDEN,

    /** Takes no room. */
    GONE,
}
