package app.speakers

/**
 * Splits the user's own speakers from those found nearby.
 */
data class Speakers(
    val mySpeakers: List<SpeakerOption>,
    val nearbySpeakers: List<SpeakerOption>,
) {
    /** Whether any speaker is nearby that the user does not own yet. */
    fun haveNearbySpeakers(): Boolean = nearbySpeakers.isNotEmpty()
}
