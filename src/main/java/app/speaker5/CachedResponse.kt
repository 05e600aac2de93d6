/*
 * Pairs a Response with its creation time in epoch milliseconds, unless a time is passed
 * explicitly.
 */
package app.speaker5

data class CachedResponse(
    val response: Response,
    val time: Long = System.currentTimeMillis(),
)
