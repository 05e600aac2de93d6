/*
 * Builds a blank alarm with a new random UUID string, recurrence AlarmRecurrence.none with null
 * detail, and null in every other argument.
 */
@file:JvmName("AlarmFactory")

package app.sleeptimer

import com.dravovex.streamunlimitedapi.alerts.AlarmRecurrence
import com.dravovex.connect.sleeptimer.model.KefAlarm
import com.dravovex.streamunlimitedapi.alerts.ApiAlarmRecurrence
import java.util.UUID

fun newDefaultAlarm(): KefAlarm {
    return KefAlarm(
        UUID.randomUUID().toString(),
        null,
        null,
        null,
        ApiAlarmRecurrence(AlarmRecurrence.none, null),
        null,
        null,
        null,
        null,
        null,
    )
}
