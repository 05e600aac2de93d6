/*
 * Writes the search query into one search option's path and browses the listing that the write
 * yields. It returns the option, the resulting absolute path and the first rows, or null if either
 * call fails.
 */
package app.search

import app.api.ApiClient
import app.browse.item.SearchOption
import app.result2.ResultUnwrapper
import com.dravovex.streamunlimitedapi.model.ApiRolesKey
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.base.string_
import com.dravovex.streamunlimitedapi.model.browser.ApiResponseGetRows

suspend fun fetchBrowseRows(
    context: SearchManager,
    rmc: ApiClient,
    opt: SearchOption,
    query: String
): Triple<SearchOption, String, ApiResponseGetRows>? {
    val queryAbsPathRes = rmc.setData(String::class.java, opt.path, ApiRolesKey.query, string_(query))
    val queryAbsPath = ResultUnwrapper.valueOrNull(queryAbsPathRes) ?: return null
    // The path returned by setData is browsed, not opt.path, and only the opening slice of rows is
    // requested.
    val browseRes = rmc.getRows(ApiPath(queryAbsPath), from = 0, to = 4)
    val browse = ResultUnwrapper.valueOrNull<ApiResponseGetRows>(browseRes) ?: return null
    return Triple(opt, queryAbsPath, browse)
}
