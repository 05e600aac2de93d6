/*
 * Holds one sleep timer's data. Only id and duration are required; every other field is nullable,
 * so readers must handle missing values.
 */
package app.sleeptimer

import com.dravovex.streamunlimitedapi.alerts.SleepTimerState
import com.dravovex.streamunlimitedapi.alerts.ApiAlertFireTime
import com.dravovex.streamunlimitedapi.model.ApiRoles

data class KefSleepTimer(
    val id: String,
    val name: String?,
    val duration: Int,
    val maxDuration: Int?,
    val playbackRoles: ApiRoles?,
    val informativeOnly: Boolean?,
    val volume: Int?,
    val state: SleepTimerState?,
    val fireTime: ApiAlertFireTime?,
    val remainingDurationMs: Int?,
)
