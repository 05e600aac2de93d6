/*
 * Turns a shuffle and repeat choice into one player play mode value and writes it to the given API
 * path through the client.
 */
package app.player

import app.api.ApiClient
import app.audio.PlaybackMode
import app.audio.RepeatMode
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.base.playerPlayMode
import com.dravovex.streamunlimitedapi.model.playlogic.ApiPlayerPlayMode

internal class PlayModeSetter(
    private val client: ApiClient,
    private val path: ApiPath
) {

    suspend fun setPlayMode(value: PlaybackMode) = client.setValue(path, playerPlayMode(playMode(value)))

    /**
     * Repeat picks the row and shuffle picks the column. For example, REPEAT_ONE with shuffle on
     * gives shuffleRepeatOne, and with shuffle off gives repeatOne.
     */
    private fun playMode(value: PlaybackMode) = when (value.repeat) {
        RepeatMode.NORMAL -> if (value.shuffle) ApiPlayerPlayMode.shuffle else ApiPlayerPlayMode.normal
        RepeatMode.REPEAT_ONE -> if (value.shuffle) ApiPlayerPlayMode.shuffleRepeatOne else ApiPlayerPlayMode.repeatOne
        RepeatMode.REPEAT_ALL -> if (value.shuffle) ApiPlayerPlayMode.shuffleRepeatAll else ApiPlayerPlayMode.repeatAll
    }
}
