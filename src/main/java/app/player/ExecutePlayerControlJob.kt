/*
 * Sends one player control through sendControl and logs any failure instead of throwing it, but
 * rethrows coroutine cancellation so the calling coroutine still stops.
 */
package app.player

import com.dravovex.streamunlimitedapi.model.request.ApiRequestPlayerControl
import java.util.concurrent.CancellationException
import app.api.ApiClient
import logging.Logger

suspend fun PlaybackController.executePlayerControl(api: ApiClient, control: ApiRequestPlayerControl){
    try {
        sendControl(api, control)

    } catch (e: Throwable) {
        when (e) {
            is CancellationException -> throw e
            else -> Logger.error(e, "Failed to execute api call")
        }
    }
}
