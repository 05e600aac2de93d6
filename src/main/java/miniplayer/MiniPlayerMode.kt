package miniplayer

/**
 * Which form of the player the main screen shows, from none to the full screen player.
 */
enum class MiniPlayerMode {
    NONE,
    REMOTE_ONLY,
    MICRO,
    MIDSIZE,
    FULLSCREEN,
}
