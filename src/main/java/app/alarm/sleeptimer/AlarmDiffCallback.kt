/*
 * Compares the adapter's current alarm list with a new list for DiffUtil, so only rows that moved
 * or changed are redrawn. Rows match by id, and their contents match by full equality.
 */
package app.alarm.sleeptimer

import androidx.recyclerview.widget.DiffUtil
import com.dravovex.connect.sleeptimer.model.KefAlarm

internal class AlarmDiffCallback(
    private val oldAdapter: AlarmAdapter,
    private val newAlarms: List<KefAlarm>
) : DiffUtil.Callback() {
    override fun getNewListSize(): Int {
        return newAlarms.size
    }

    override fun getOldListSize(): Int {
        return oldAdapter.alarms.size
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldAdapter.alarms[oldItemPosition] == newAlarms[newItemPosition]
    }

    /**
     * The same id means the same row even if its fields changed; DiffUtil then calls
     * areContentsTheSame to decide whether it needs a rebind.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldAdapter.alarms[oldItemPosition].id == newAlarms[newItemPosition].id
    }

    /**
     * DiffUtil calls this only for rows with matching ids but different contents; the payload
     * carries the old and new alarm plus the adapter's current edit flag.
     */
    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any {
        return Change(
            oldAdapter.alarms[oldItemPosition],
            newAlarms[newItemPosition],
            oldAdapter.editEnabled,
            oldAdapter.editEnabled
        )
    }
}
