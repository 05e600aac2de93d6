/*
 * Builds a PlayQueueCache from two play queue requests launched in the caller's scope. Both
 * results are awaited before either is inspected. A cancellation from either is rethrown, and any
 * other failure is logged and returned as Err. Otherwise the getDataAll payload and the page rows
 * form the cache.
 */
package playqueue

import app.api.ApiClient
import logging.Logger
import app.playqueue2.PlayQueueCache
import app.result2.Err
import app.result2.Ok
import app.result2.Result
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

class RefreshQueueCache(private val client: ApiClient) {

    // Fetches the queue roles and the queue rows in parallel.
    suspend operator fun invoke(scope: CoroutineScope): Result<PlayQueueCache, Throwable> {
        Logger.debug("Refresh queue cache")
        val fetchAllDeferred = scope.async {
            FetchAllQueue(client).invoke()
        }
        val fetch1stPageDeferred = scope.async {
            FetchQueuePage(client).invoke()
        }
        val fetchAllResult = fetchAllDeferred.await()
        val result1stPage = fetch1stPageDeferred.await()
        val all = fetchAllResult.valueOrNull
        val page = result1stPage.valueOrNull
        val e1 = fetchAllResult.errorOrNull
        val e2 = result1stPage.errorOrNull
        return if (e1 != null || e2 != null) {
            // Checked before logging so cancellation propagates rather than becoming an Err.
            if (e1 is CancellationException) throw e1
            if (e2 is CancellationException) throw e2

            Logger.warn("Failed to fetch play queue")
            Logger.error(e1, null)
            Logger.error(e2, null)
            // If both requests failed, only the first error is returned.
            Err(e1 ?: e2!!)
        } else {
            val roles = all!!
            Ok(PlayQueueCache(roles, page!!.rows))
        }
    }
}
