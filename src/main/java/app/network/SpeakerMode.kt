package app.network

/**
 * How the speaker was connected to the network when a speed test ran. It is stored by name with
 * each test, so the names must stay stable.
 */
enum class SpeakerMode {
    WIRED,
    WIRELESS,
}
