/*
 * Fetches play queue rows by passing "@all", 0 and Int.MAX_VALUE to getRows.
 */
package playqueue

import app.api.ApiClient
import com.dravovex.streamunlimitedapi.model.base.PlaylistsPaths

class FetchQueuePage(private val client: ApiClient) {

    suspend operator fun invoke() =
        client.getRows(PlaylistsPaths.playQueue, "@all", 0, Int.MAX_VALUE)
}
