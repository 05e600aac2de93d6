/*
 * Pairs a list of alarms with a list of sleep timers.
 */
package app.sleeptimer

import com.dravovex.connect.sleeptimer.model.KefAlarm

data class KefTimersAndAlarms(
    val alarms: List<KefAlarm>,
    val timers: List<KefSleepTimer>,
)
