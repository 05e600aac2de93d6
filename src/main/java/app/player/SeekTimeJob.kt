/*
 * Asks the device to seek the current track by sending a seekTime player control to the control
 * path, with the time widened to Long.
 */
package app.player

import com.dravovex.streamunlimitedapi.model.ApiActionReply
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.request.ApiPlayLogicSeekTimeArgs
import com.dravovex.streamunlimitedapi.model.request.ApiRequestPlayerControl

suspend fun PlaybackStateRepository.seekTime(time: Int) =
    client.request(ApiActionReply::class.java, ApiPath.control,
            ApiRequestPlayerControl.seekTime(ApiPlayLogicSeekTimeArgs(time.toLong()))
    )
