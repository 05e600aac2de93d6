@file:JvmName("AlertsMapping")

package app.sleeptimer

import com.dravovex.connect.sleeptimer.model.KefAlarm
import com.dravovex.streamunlimitedapi.alerts.ApiAlertsList

/**
 * The speaker's alerts list in the app's own types; the fields are the same, so each alarm and
 * timer is copied across as it is.
 */
fun ApiAlertsList.toAlerts(): KefTimersAndAlarms = KefTimersAndAlarms(
    alarms = alarms.map {
        KefAlarm(it.id, it.name, it.fireTime, it.maxDuration, it.recurrence, it.playbackRoles, it.informativeOnly, it.volume, it.userData, it.state, it.nextFireTime)
    },
    timers = timers.map {
        KefSleepTimer(it.id, it.name, it.duration, it.maxDuration, it.playbackRoles, it.informativeOnly, it.volume, it.state, it.fireTime, it.remainingDurationMs)
    },
)
