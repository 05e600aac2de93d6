/*
 * Searches every search option for the query and flattens the outcome into one page. Each option
 * that answered becomes a header row followed by the rows fetched for it.
 */
package app.search

import app.api.ApiClient
import app.browse.item.SearchOption
import app.result2.Ok
import app.result2.Result
import com.dravovex.connect.mediabrowser.NewPageResult
import com.dravovex.streamunlimitedapi.model.ApiRoles
import com.dravovex.streamunlimitedapi.model.allNullApiRoles
import com.dravovex.streamunlimitedapi.model.base.ApiId
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext

suspend fun loadAllBrowseResults(
    searchOptions: List<SearchOption>,
    context: SearchManager,
    rmc: ApiClient,
    query: String
): Result<NewPageResult, Throwable> {
    val deferred = searchOptions.map { opt ->
        withContext(Dispatchers.IO) {
            launchFetch(
                context,
                rmc,
                opt,
                query
            )
        }
    }
    // Options whose fetch returned null are dropped and get no header row; the function still
    // returns Ok.
    val entries = deferred.awaitAll().filterNotNull()
    val allRows = buildList {
        for ((opt, queryAbsPath, browse) in entries) {
            val row = allNullApiRoles(
                title = opt.title,
                path = ApiPath(queryAbsPath),
                id = ApiId.Airable.create("airable://upnp/listing/search.upnp")
            )
            add(row)
            addAll(browse.rows)
        }
    }
    return Ok(
        NewPageResult(
            allRows.size,
            allRows.mapIndexed { index, item -> index to (item to false) }.toMap(),
        )
    )
}
