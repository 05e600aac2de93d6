/*
 * Passes an alarm's on/off request to the view model's enabler, keyed by the alarm's id.
 */
package app.sleeptimer2

import com.dravovex.connect.sleeptimer.model.KefAlarm

internal suspend fun alarmEnableCoroutine(viewModel: DeviceControlViewModel, alarm: KefAlarm, enabled: Boolean) {
    val enabler = viewModel.alarmEnabler
    enabler.setAlarmEnabled(alarm.id, enabled)
}
