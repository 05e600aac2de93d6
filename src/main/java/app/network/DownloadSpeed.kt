/*
 * One download speed sample: a value paired with the moment it was recorded.
 */
package app.network

import java.time.LocalDateTime

data class DownloadSpeed(
    val dateTime: LocalDateTime,
    val value: Double
)
