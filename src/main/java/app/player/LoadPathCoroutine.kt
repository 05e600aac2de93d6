/*
 * Asks the repository for rating controls, using the play-context path of the given play logic
 * data, which may be null.
 */
package app.player

import app.player.PlaybackStateRepository
import app.ui.helpers2.getPlayContextPath
import com.dravovex.streamunlimitedapi.model.playlogic.ApiPlayLogicData

class LoadPathCoroutine(private val owner : PlaybackStateRepository, private val data : ApiPlayLogicData) {
    suspend fun run() = owner.fetchRatingControls(data.getPlayContextPath()?.path)
}
