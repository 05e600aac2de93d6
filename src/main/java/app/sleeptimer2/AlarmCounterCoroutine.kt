/*
 * Removes the alarm by its id through the view model, then increments countState by one.
 */
package app.sleeptimer2

import com.dravovex.connect.sleeptimer.model.KefAlarm

internal suspend fun ScheduleFeaturesFragment.countAlarm(alarm: KefAlarm) {
  val timerStore = viewModel.alarmRemover
  val id = alarm.id
  timerStore.removeAlarm(id)
  val alarmCounter = viewModel.countState
  alarmCounter.value++
}
