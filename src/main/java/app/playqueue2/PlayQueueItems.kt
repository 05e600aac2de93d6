/*
 * Holds play-queue items together with queueLimit, and equality compares both fields.
 */
package app.playqueue2

data class PlayQueueItems(
    val queueLimit: Int,
    val items: List<ApiPlayQueueItem2>
)
