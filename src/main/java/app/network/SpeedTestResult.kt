/*
 * Summary of a finished test: averages, packet loss, the test time and every speed sample.
 */
package app.network

import java.time.LocalDateTime

data class SpeedTestResult(
    val averageDownloadSpeed: Double,
    val averagePing: Double,
    val packetLoss: Double,
    val testDateTime: LocalDateTime,
    val speedLog: List<DownloadSpeed>
)
