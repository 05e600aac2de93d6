/*
 * Loads the alarm to edit into the view model, with activityVisible set to true for the whole load
 * and false on both exits. A stored draft is applied first. With no id, a fresh default alarm is
 * made only when there is no draft; otherwise the first list from alarmsFlow is searched for the
 * id.
 */
package app.alarm.sleeptimer

import com.dravovex.connect.sleeptimer.model.KefAlarm
import app.sleeptimer.newDefaultAlarm
import kotlinx.coroutines.flow.first

suspend fun AlarmViewModel.loadAlarm(id: String?) {
    activityVisible.value = true

    val staged = storage.getDraft()

    if (staged != null) {
        // alarm gets a default carrying only the draft's id, while saveAlarm gets the full draft.
        alarm = newDefaultAlarm().copy(id = staged.id)
        alarmEnabled.value = true
        saveAlarm(staged)
    }

    if (id == null) {
        if (staged == null) {
            val newAlarm = newDefaultAlarm()
            alarmEnabled.value = false
            alarm = newAlarm
            saveAlarm(newAlarm)
        }

        activityVisible.value = false
        return
    }

    // first() suspends until one emission arrives; a null list or no match keeps whatever alarm
    // was set above.
    val saved = alarmSource.alarmsFlow().first()
    val found = saved?.firstOrNull { alarm: KefAlarm -> alarm.id == id }

    if (found != null) {
        alarmEnabled.value = true
        saveAlarm(found)
        alarm = found
    }
    activityVisible.value = false
}
