package app.speaker3

/**
 * An event of the network service discovery.
 */
sealed class SpeakerItem
