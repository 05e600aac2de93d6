/*
 * Binds one alarm to a callback, giving a no-argument function that calls it.
 */
package app.alarm.sleeptimer

import com.dravovex.connect.sleeptimer.model.KefAlarm

private class AlarmActionLambda(
    private val onAction: (KefAlarm) -> Unit,
    private val alarm: KefAlarm
) : () -> Unit {
    override fun invoke() {
        onAction(alarm)
    }
}
