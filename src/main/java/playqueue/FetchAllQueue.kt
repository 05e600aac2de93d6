/*
 * Requests the play queue data in one call through getDataAll.
 */
package playqueue

import app.api.ApiClient
import com.dravovex.streamunlimitedapi.model.base.PlaylistsPaths

class FetchAllQueue(private val client: ApiClient) {

    suspend operator fun invoke() =
        client.getDataAll(PlaylistsPaths.playQueue)
}
