/*
 * Immutable event value carrying one alarm id; equal ids mean equal events.
 */
package alarmevents

data class AlarmCreatedEvent(
    val alarmId: String
)
