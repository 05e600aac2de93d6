package app.audio

import com.dravovex.streamunlimitedapi.model.playlogic.ApiPlayLogicState

/**
 * What the speaker's player is doing, as the player screen shows it.
 */
enum class PlaybackStatus {
    STOPPED,
    PLAYING,
    PAUSED,
    TRANSITIONING;

    companion object {
        /** A missing state counts as stopped, as the speaker reports no play data then. */
        fun of(state: ApiPlayLogicState?): PlaybackStatus = when (state) {
            ApiPlayLogicState.playing -> PLAYING
            ApiPlayLogicState.paused -> PAUSED
            ApiPlayLogicState.transitioning -> TRANSITIONING
            ApiPlayLogicState.stopped, null -> STOPPED
        }
    }
}
