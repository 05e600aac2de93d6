/*
 * Forwards an alarm row's new enabled flag to the view model's setAlarmEnabled.
 */
package app.sleeptimer2

import com.dravovex.connect.sleeptimer.model.KefAlarm

internal class AlarmEnabledChangeHandler(
  private val fragment: ScheduleFeaturesFragment,
) : (KefAlarm, Boolean) -> Unit {
  override fun invoke(
    alarm: KefAlarm,
    isEnabled: Boolean,
  ) {
    fragment.viewModel.setAlarmEnabled(alarm, isEnabled)
  }
}
