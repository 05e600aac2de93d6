/*
 * Runs fetchBrowseRows as an async child of the receiver scope, so that a fetch can be started for
 * each search option and all of them awaited together; a failed call yields null.
 */
package app.search

import app.api.ApiClient
import app.browse.item.SearchOption
import com.dravovex.streamunlimitedapi.model.browser.ApiResponseGetRows
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

fun CoroutineScope.launchFetch(
    context: SearchManager,
    rmc: ApiClient,
    opt: SearchOption,
    query: String
): Deferred<Triple<SearchOption, String, ApiResponseGetRows>?> =
    async { fetchBrowseRows(context, rmc, opt, query) }
