package app.playqueue

import app.compose2.getPlayQueueSize
import app.api.ApiClient
import kotlin.math.min

// Room left in the play queue, capped at maxCapacity
internal fun remainingCapacity(
    maxCapacity: Int,
    itemCount: Int?,
    client: ApiClient
): suspend () -> Int = {
    val limit = itemCount!!
    val queueSize = getPlayQueueSize(client)
    min(maxCapacity, limit - (queueSize ?: 0))
}
