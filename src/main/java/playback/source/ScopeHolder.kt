package playback.source

import app.result2.Result
import app.speaker5.BrowseResponse
import com.dravovex.streamunlimitedapi.model.base.ApiPath

/**
 * Reads browse pages from the connected speaker. Pages may be served from a cache, so a caller
 * that needs fresh rows passes useCache = false.
 */
interface ScopeHolder {
    suspend fun fetchRows(path: ApiPath, from: Int, to: Int, version: Int?, useCache: Boolean): Result<BrowseResponse, Throwable>

    /** The path the speaker redirects [path] to. */
    suspend fun fetchRedirect(path: ApiPath): ApiPath
}
