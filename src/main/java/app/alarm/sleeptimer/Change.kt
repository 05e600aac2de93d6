/*
 * Payload that pairs an alarm's old and new values with the edit mode before and after.
 */
package app.alarm.sleeptimer

import com.dravovex.connect.sleeptimer.model.KefAlarm

data class Change(
    val old: KefAlarm,
    val new: KefAlarm,
    val oldEdit: Boolean,
    val newEdit: Boolean
)
