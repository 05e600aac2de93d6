package app.sleeptimer2

import androidx.recyclerview.widget.ItemTouchHelper
import app.alarm.sleeptimer.AlarmAdapter

/**
 * Edit mode shows each alarm's remove button in place of its switch; outside it a row is removed
 * by swiping it away. The rows are bound again so their listeners see the new mode.
 */
internal fun ScheduleFeaturesFragment.showEditMode(editing: Boolean, adapter: AlarmAdapter, swipeHelper: ItemTouchHelper) {
    swipeHelper.attachToRecyclerView(if (editing) null else binding.alarmsList)
    if (adapter.editEnabled == editing) return
    adapter.editEnabled = editing
    adapter.notifyDataSetChanged()
}

/**
 * Alarms can be added only while a speaker is connected and the list is not being edited; the
 * edit button needs a speaker too.
 */
internal class AlarmFeatureState(private val fragment: ScheduleFeaturesFragment) : suspend (Boolean, Boolean) -> Unit {
    override suspend fun invoke(connected: Boolean, editing: Boolean) {
        fragment.binding.addAlarm.root.isEnabled = connected && !editing
        fragment.binding.editAlarms.isEnabled = connected
    }
}
