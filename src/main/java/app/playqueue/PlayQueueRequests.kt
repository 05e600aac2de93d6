/*
 * Helpers for sending play-queue API requests. filterRolesAndIndex keeps only playable audio items
 * and shifts a start index to match the shorter list. sendWithRetries repeats a request until one
 * attempt succeeds, and addExternalItems sends an add-external-items request through it with a
 * single attempt.
 */
package app.playqueue

import com.dravovex.connect.mediabrowser.isNotPlayable
import com.dravovex.streamunlimitedapi.model.ApiRoles
import com.dravovex.streamunlimitedapi.model.ApiRolesAudioType
import com.dravovex.streamunlimitedapi.model.ApiRolesType
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.base.PlaylistsPaths
import com.dravovex.streamunlimitedapi.model.playqueue.ApiPlayQueueAddExternalItemsArgs
import app.result2.Err
import app.result2.Result
import app.api.ApiClient
import kotlin.Pair

// Async API request helpers with retry logic and audio type filtering
object PlayQueueRequests {

    /**
     * These are the accepted audio types; null is in the list, so items with no audio type set
     * still pass the filter.
     */
    val audioTypes = listOf(
        null,
        ApiRolesAudioType.none,
        ApiRolesAudioType.audioBook,
        ApiRolesAudioType.musicTrack
    )

    fun filterRolesAndIndex(items: List<ApiRoles>, index: Int?): Pair<List<ApiRoles>, Int?> {
        // An index past the end of the list becomes null, and then no shifting happens.
        var adjustedIndex = if (index != null && index < items.size) index else null
        val filtered = ArrayList<ApiRoles>()

        for ((i, item) in items.withIndex()) {
            val roles = item
            val shouldInclude = !roles.isNotPlayable &&
                roles.type == ApiRolesType.audio &&
                audioTypes.contains(roles.audioType)

            // Each excluded item before the index lowers it by one, so it still lines up with the
            // filtered list. For example, index 3 with items 0 and 2 excluded becomes 1.
            if (adjustedIndex != null && index != null && i < index && !shouldInclude) {
                adjustedIndex--
            }

            if (shouldInclude) {
                filtered.add(item)
            }
        }

        return Pair(filtered, adjustedIndex)
    }

    // Returns the first successful result, or the last failure once all attempts are used up
    suspend fun sendWithRetries(
        client: ApiClient,
        apiPath: ApiPath,
        requestBody: Any?,
        remainingRetries: Int
    ): Result<Any?, Throwable> {
        // This value is returned unchanged when remainingRetries is zero or less, because the loop
        // then never runs.
        var result: Result<Any?, Throwable> = Err(IllegalStateException("Request was never run"))

        for (attempt in 0 until remainingRetries) {
            result = client.request(Unit::class.java, apiPath, requestBody as Any)
            if (result.errorOrNull == null) {
                return result
            }
        }

        return result
    }

    suspend fun addExternalItems(
        client: ApiClient,
        request: ApiPlayQueueAddExternalItemsArgs
    ): Result<Any?, Throwable> {
        return sendWithRetries(
            client,
            PlaylistsPaths.playQueueAddExternalItems,
            request,
            1
        )
    }
}
