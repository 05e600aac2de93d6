/*
 * Diffs the adapter's list against itself: both sizes and both positions read adapter.alarms,
 * items match by id, and contents never match. Each matched row therefore gets a Change payload
 * that takes the old edit state from adapter.editEnabled and the new one from editing.
 */
package app.alarm.sleeptimer

import androidx.recyclerview.widget.DiffUtil

internal class AlarmDiffCallback2(private val adapter: AlarmAdapter, private val editing: Boolean) :
    DiffUtil.Callback() {

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean = false

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        adapter.alarms[oldItemPosition].id == adapter.alarms[newItemPosition].id

    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any {
        return Change(
            adapter.alarms[oldItemPosition],
            adapter.alarms[newItemPosition],
            adapter.editEnabled,
            editing
        )
    }

    override fun getOldListSize(): Int = adapter.alarms.size

    override fun getNewListSize(): Int = adapter.alarms.size
}
