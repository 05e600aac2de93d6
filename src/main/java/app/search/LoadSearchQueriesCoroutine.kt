/*
 * Loads the rows at the search spec's path and turns them into search options. Only query rows
 * that have both a path and a title are kept, and rows whose path contains "search=raw" are
 * dropped.
 */
package app.search

import app.browse.item.SearchOption
import app.result2.map
import com.dravovex.streamunlimitedapi.model.ApiRolesType
import app.api.ApiClient

internal suspend fun ApiClient.loadSearchQueries(
    viewModel: SearchManager,
) = getRows(viewModel.kefSearchSpec.path).map { response ->
    response.rows
            .filter {
                it.type == ApiRolesType.query && it.path != null && it.title != null
                        && !it.path!!.path.contains("search=raw")
            }
            .map {
                // The filter above has already checked path and title for null, so these
                // assertions hold.
                val path = it.path!!
                val title = it.title!!
                SearchOption(
                    path,
                    title
                )
            }
    }
