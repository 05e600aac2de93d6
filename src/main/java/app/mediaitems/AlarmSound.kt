package app.mediaitems

/**
 * What an alarm plays: the speaker's default sound, a stream (radio) or a track.
 */
sealed class AlarmSound

object DefaultSound : AlarmSound()
