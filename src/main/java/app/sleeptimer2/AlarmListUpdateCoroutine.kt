/*
 * Shows a new alarm list: DiffUtil compares the adapter's current contents with the new list, the
 * row-level changes go to the adapter, then the adapter stores the list.
 */
package app.sleeptimer2

import androidx.core.view.isVisible
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.DiffUtil
import app.alarm.sleeptimer.AlarmAdapter
import app.alarm.sleeptimer.AlarmDiffCallback
import com.dravovex.connect.sleeptimer.model.KefAlarm

internal fun ScheduleFeaturesFragment.updateAlarmList(
  alarmList: List<KefAlarm>,
  adapter: AlarmAdapter,
) {
  val diffCallback =
    AlarmDiffCallback(
      oldAdapter = adapter,
      newAlarms = alarmList,
    )
  // calculateDiff runs on the calling thread, so a long list costs time here.
  val diff = DiffUtil.calculateDiff(diffCallback)
  diff.dispatchUpdatesTo(AdapterListUpdateCallback(adapter))
  adapter.alarms = alarmList
  // Exactly one of the list and the empty placeholder is visible.
  binding.alarmsList.isVisible = alarmList.isNotEmpty()
  binding.noAlarmsPlaceholder.isVisible = alarmList.isEmpty()
}
