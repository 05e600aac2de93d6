/*
 * Wraps one player-control play call as a suspending function object over a CoroutineScope, so it
 * can be passed wherever such a lambda is expected. The reply is parsed as ApiActionReply. Any
 * thrown error becomes an Err that is logged and returned instead of propagating.
 */
package app.player

import app.api.ApiClient
import app.result2.Err
import app.result2.Ok
import app.result2.Result
import com.dravovex.streamunlimitedapi.model.ApiActionReply
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.request.ApiPlayLogicPlayArgs
import com.dravovex.streamunlimitedapi.model.request.ApiRequestPlayerControl
import kotlinx.coroutines.CoroutineScope
import logging.Logger

/**
 * Sends a play request with the given arguments to the player control path; failures are logged.
 */
class PlayCommandSender(
    private val api: ApiClient,
    private val args: ApiPlayLogicPlayArgs
) : suspend (CoroutineScope) -> Result<Any?, Throwable> {
    override suspend fun invoke(scope: CoroutineScope): Result<Any?, Throwable> {
        // The result is Ok holding the parsed reply, or Err holding whatever the request threw.
        val result: Result<Any?, Throwable> = try {
            Ok(api.request(ApiActionReply::class.java, ApiPath.control, ApiRequestPlayerControl.play(args)))
        } catch (e: Throwable) {
            Err(e)
        }
        // Logging happens after the try, so the caller receives the same Err that was logged and
        // need not log it again.
        if (result is Err) {
            Logger.logError(result.error, "Failed to execute api call")
        }
        return result
    }
}
