package playerstate

import app.api.ApiClient
import app.result2.Result
import app.result2.map
import com.dravovex.streamunlimitedapi.model.base.PlaylistsPaths

/**
 * The number of entries in the speaker's play queue. One row is asked for; the reply counts them
 * all.
 */
suspend fun fetchPlayQueueSize(client: ApiClient): Result<Int?, Throwable> =
    client.getRows(PlaylistsPaths.playQueue, "@all", 0, 0).map { it?.rowsCount }
