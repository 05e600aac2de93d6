package app.alarm.sleeptimer

import android.content.SharedPreferences
import app.ui4.DraftStore
import com.dravovex.connect.sleeptimer.model.KefAlarm
import com.fasterxml.jackson.databind.ObjectMapper
import kotlin.reflect.KClass

/**
 * Keeps the alarm being edited, so an edit cut short (the app killed, the screen left without
 * saving) can be offered again from the schedule screen.
 */
class AlarmDraftStore(
    stateClass: KClass<*>,
    preferences: SharedPreferences,
    mapper: ObjectMapper
) : DraftStore(stateClass, preferences, mapper) {

    fun getDraft(): KefAlarm? = loadDraft()
}
