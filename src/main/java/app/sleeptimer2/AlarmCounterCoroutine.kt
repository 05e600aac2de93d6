package app.sleeptimer2

import com.dravovex.connect.sleeptimer.model.KefAlarm

internal suspend fun ScheduleFeaturesFragment.countAlarm(alarm: KefAlarm) {
  val timerStore = viewModel.timerStore
  val id = alarm.id
  // The counter goes up only after deleteAlarm returns.
  timerStore.deleteAlarm(id)
  val alarmCounter = viewModel.alarmCounter
  alarmCounter.value++
}
