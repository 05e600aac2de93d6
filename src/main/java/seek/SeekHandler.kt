package seek

/**
 * Receives the position, in milliseconds, that the user released the seek bar at.
 */
fun interface SeekHandler {
    fun seekTo(positionMs: Int)
}
