/*
 * Records whether logging started, the past results and a start date. The secondary constructor
 * stamps the start date with the current time.
 */
package app.network

import java.time.LocalDateTime

data class SpeedLogsStatus(
    val started: Boolean,
    val history: List<SpeedTestResult>,
    val startedDate: LocalDateTime
) {
    /**
     * Uses the current time as [startedDate].
     */
    constructor(started: Boolean, history: List<SpeedTestResult>) : this(
        started = started,
        history = history,
        startedDate = LocalDateTime.now()
    )
}
