/*
 * Loads the root row and the search options concurrently in the receiver scope. It returns both,
 * or the first error met in await order.
 */
package app.search

import app.api.ApiClient
import app.result2.Err
import app.result2.Ok
import app.result2.Result
import app.browse.item.SearchOption
import com.dravovex.streamunlimitedapi.model.ApiRoles
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

// returns Ok(Pair(rootRow: ApiRoles, allRows: List<ApiRoles>)) or the first error
suspend fun CoroutineScope.resolveBrowseRows(
    rmc: ApiClient,
    context: SearchManager
): Result<Pair<ApiRoles?, List<SearchOption>?>, Throwable> {
    // Both requests start before either is awaited, so they run at the same time.
    val rootDeferred = async { rmc.fetchRoot(context) }
    val queriesDeferred = async { rmc.loadSearchQueries(context) }

    // first await root; on error return early
    val rootRes = rootDeferred.await()
    val rootRows = when (rootRes) {
        is Ok -> rootRes.value
        is Err -> return rootRes
    }

    // then await queries
    val queriesRes = queriesDeferred.await()
    // A queries error is returned only after the root load succeeded; if both fail, the root error
    // is the one returned.
    val allRows = when (queriesRes) {
        is Ok -> queriesRes.value
        is Err -> return queriesRes
    }

    return Ok(Pair(rootRows, allRows))
}
