package app.audio

/**
 * The service or cast protocol the speaker is playing from, where the player screen treats it
 * apart from plain streaming.
 */
enum class MusicService {
    SPOTIFY,
    TIDAL,
    DEEZER,
    QOBUZ,
    AIRPLAY,
    GOOGLE_CAST,
}
