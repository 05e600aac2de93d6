package app.audio

import com.dravovex.connect.R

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
    GOOGLE_CAST;

    /** The service's logo for the player, or 0 where the app has no logo art for it. */
    val logoRes: Int
        get() = when (this) {
            DEEZER -> R.drawable.ic_home_deezer_icon
            QOBUZ -> R.drawable.ic_home_qobuz_icon
            else -> 0
        }
}
