/*
 * Data for a test still in progress. Unlike SpeedTestResult, its speed sample list may be null.
 */
package app.network

import java.time.LocalDateTime

data class SpeedTestProgressInfo(
    val currentDownloadSpeeds: List<DownloadSpeed>?,
    val averagePing: Double,
    val startTime: LocalDateTime
)
