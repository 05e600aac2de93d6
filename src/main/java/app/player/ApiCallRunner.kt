/*
 * Starts the owner's requester polling once, logging any other failure as a warning instead of
 * throwing it.
 */
package app.player

import app.api.ApiClient
import logging.Logger3
import java.util.concurrent.CancellationException

internal class ApiCallRunner(
    private val client: ApiClient,
    private val owner: PlaybackController
) {

    suspend fun execute() {
        try {
            owner.requester.startPolling()
            return
        } catch (throwable: Throwable) {
            // Cancellation is rethrown so the calling coroutine still ends.
            if (throwable is CancellationException) {
                throw throwable
            }
            Logger3.instance.warn(throwable, "Failed to execute api call")
        }
    }
}
