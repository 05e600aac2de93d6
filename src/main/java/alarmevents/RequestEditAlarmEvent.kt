/*
 * Immutable event naming, by string id, the alarm an edit is requested for.
 */
package alarmevents

data class RequestEditAlarmEvent(
    val alarmId: String
)
