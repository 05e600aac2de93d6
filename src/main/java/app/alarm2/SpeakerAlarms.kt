@file:JvmName("SpeakerAlarms")

package app.alarm2

import app.sleeptimer.KefSleepTimer
import app.sleeptimer.toAlerts
import app.speaker5.SpeakerConnection
import com.dravovex.connect.sleeptimer.model.KefAlarm
import com.dravovex.streamunlimitedapi.alerts.ApiAlertsList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

/**
 * The speaker's alerts list as it changes: read when collection starts and again on each event the
 * speaker sends for it. Null while the speaker offers no settings (it is not in app mode).
 */
val SpeakerConnection.alertsList: Flow<ApiAlertsList?>
    get() = speakerSettings?.alertsAndTimers?.flow ?: flowOf(null)

/** The speaker's alarms as they change; empty while the list can't be read. */
val SpeakerConnection.alarms: Flow<List<KefAlarm?>>
    get() = alertsList.map { it?.toAlerts()?.alarms.orEmpty() }

/** The speaker's timers as they change; empty while the list can't be read. */
val SpeakerConnection.timers: Flow<List<KefSleepTimer>>
    get() = alertsList.map { it?.toAlerts()?.timers.orEmpty() }
