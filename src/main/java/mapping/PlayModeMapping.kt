/*
 * Maps each of the six speaker play modes to a shuffle flag and a repeat mode. The when has no
 * else branch, so it must name every mode.
 */
package mapping

import app.audio.PlaybackMode
import app.audio.RepeatMode
import com.dravovex.streamunlimitedapi.model.playlogic.ApiPlayerPlayMode

/**
 * Splits the speaker's combined play mode into its shuffle and repeat halves; PlayModeSetter
 * joins them again.
 */
fun playerRepeatFromPlayMode(mode: ApiPlayerPlayMode): PlaybackMode = when (mode) {
    // The two halves are independent. For example, shuffleRepeatAll gives shuffle = true and
    // REPEAT_ALL, and normal is the one mode with both off.
    ApiPlayerPlayMode.normal -> PlaybackMode(shuffle = false, repeat = RepeatMode.NORMAL)
    ApiPlayerPlayMode.repeatOne -> PlaybackMode(shuffle = false, repeat = RepeatMode.REPEAT_ONE)
    ApiPlayerPlayMode.repeatAll -> PlaybackMode(shuffle = false, repeat = RepeatMode.REPEAT_ALL)
    ApiPlayerPlayMode.shuffle -> PlaybackMode(shuffle = true, repeat = RepeatMode.NORMAL)
    ApiPlayerPlayMode.shuffleRepeatOne -> PlaybackMode(shuffle = true, repeat = RepeatMode.REPEAT_ONE)
    ApiPlayerPlayMode.shuffleRepeatAll -> PlaybackMode(shuffle = true, repeat = RepeatMode.REPEAT_ALL)
}
