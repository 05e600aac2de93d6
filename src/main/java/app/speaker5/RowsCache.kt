/*
 * Fetches browse rows for a path and range through FetchRowsWithRolesJob, in front of an LRU cache
 * of 100 responses that are reused for five minutes. fetchRows reads the cache, then fetches on
 * the IO dispatcher. It sorts the rows into a redirect, a version change or a response, and stores
 * only responses. invalidate removes entries whose ids match a changed item.
 */
package app.speaker5

import android.util.LruCache
import app.api.ApiClient
import playback.source.ScopeHolder
import app.result2.Ok
import app.result2.Result
import app.result2.andThen
import app.result2.map
import app.result2.runCatching
import app.result2.getOrThrow
import com.dravovex.streamunlimitedapi.model.base.ApiId
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import app.events.ApiContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Logger3

class RowsCache(
    val api: ApiClient,
    context: ApiContext
) : ScopeHolder {
    /**
     * The key includes the requested version, so the same range under another version is cached
     * separately.
     */
    private val cache = LruCache<BrowseRequest, CachedResponse>(100)

    companion object {
        // Airable ids are matched by their service id
        fun matchId(one: ApiId?, another: ApiId?): Boolean {
            Logger3.log.debug("cache considerMatchId: $one, $another")
            // Ids match only when both have the same variant; null or mixed pairs, such as Plain
            // against Custom, never match.
            if (one is ApiId.Plain && another is ApiId.Plain) return one == another
            if (one is ApiId.Custom && another is ApiId.Custom) return one.id == another.id
            if (one is ApiId.Airable && another is ApiId.Airable) return one.serviceId == another.serviceId
            return false
        }
    }

    override suspend fun fetchRows(
        path: ApiPath,
        from: Int,
        to: Int,
        version: Int?,
        useCache: Boolean
    ): Result<BrowseResponse, Throwable> {
        if (useCache) {
            cache.get(BrowseRequest(path, from, to, version))?.let {
                // Entries older than 300,000 ms are skipped but stay in the cache until they are
                // replaced or evicted.
                if (System.currentTimeMillis() - it.time <= 5 * 60 * 1000) {
                    return Ok(it.response)
                }
            }
        }
        val r1 = withContext(Dispatchers.IO) {
            FetchRowsWithRolesJob(this@RowsCache, path, from, to)(this)
        }

        val result = r1.map { rows ->
            runCatching<BrowseResponse> {
                // Avoid caching if there is a version mismatch - pass the mismatched version to caller
                when {
                    // The redirect is checked first, so a redirected answer is never reported as a
                    // version change.
                    rows.rowsRedirect != null -> Redirect(rows.rowsRedirect!!)
                    // Example: requesting version 3 and receiving rowsVersion 4 gives
                    // VersionChange, which is returned but not cached.
                    version != null && rows.rowsVersion!! != version -> VersionChange(
                        rows.roles!!,
                        rows
                    )

                    else -> Response(rows.roles!!, rows)
                }
            }
        }.andThen { it }

        val result2 = result
        if (useCache && result2 is Ok && result2.value is Response) {
            cache.put(BrowseRequest(path, from, to, version), CachedResponse(result2.value as Response))
        }

        return result
    }

    /**
     * Skips the cache and fetches the range 0 to 0 on the client's dispatcher; a response without
     * a redirect throws.
     */
    override suspend fun fetchRedirect(path: ApiPath): ApiPath {
        return withContext(api.dispatcher) {
            FetchRowsWithRolesJob(this@RowsCache, path, 0, 0)(this).getOrThrow().rowsRedirect!!
        }
    }

    fun invalidate(apiId: ApiId) {
        Logger3.log.info("Invalidate cache for $apiId")
        if (apiId is ApiId.Airable) {
            apiId.id.split(".")
        }

        // Walks a snapshot so entries can be removed from the live cache mid-loop; an entry is
        // dropped when its roles id, its result roles id or any row id matches.
        cache.snapshot().entries.forEach {
            val cacheKey = it.key
            val cached = it.value
            Logger3.log.debug("Test cache key $cacheKey")

            if (matchId(cached.response.apiRoles.id, apiId)) {
                Logger3.log.debug("Invalidate cache for response.apiRoles.id $cacheKey")
                cache.remove(cacheKey)
            } else if (matchId(cached.response.result.roles?.id, apiId)) {
                Logger3.log.debug("Invalidate cache for response.result.roles?.id $cacheKey")
                cache.remove(cacheKey)
            } else if (cached.response.result.rows.any { matchId(it.id, apiId) }) {
                Logger3.log.debug("Invalidate cache for cached.response.result.rows.any $cacheKey")
                cache.remove(cacheKey)
            }
        }
    }
}
