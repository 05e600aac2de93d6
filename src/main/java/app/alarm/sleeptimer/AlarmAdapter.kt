/*
 * Shows alarm rows in a RecyclerView and sends row taps, switch toggles and remove taps to the
 * callbacks given at construction. A full bind reads the alarm and the current editEnabled flag. A
 * partial bind expects Change payloads from AlarmDiffCallback2 and rebinds only when the alarm or
 * the edit mode differs. The adapter holds alarms and editEnabled but never notifies itself, so
 * callers must set them and dispatch the updates.
 */
package app.alarm.sleeptimer

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.alarm.format.AlarmFormatterHelper
import com.dravovex.connect.utils.setThrottledClickListener
import com.dravovex.connect.databinding.ViewAlarmItemBinding
import com.dravovex.connect.sleeptimer.model.KefAlarm

internal class AlarmAdapter(
    private val alarmFormatterHelper: AlarmFormatterHelper,
    private val onItemClicked: (KefAlarm) -> Unit,
    private val onItemCheckChanged: (KefAlarm, Boolean) -> Unit,
    val onItemRemoved: (KefAlarm) -> Unit
) : RecyclerView.Adapter<AlarmViewHolder>() {

    var editEnabled: Boolean = false
    var alarms: List<KefAlarm> = emptyList()

    override fun getItemCount(): Int = alarms.size

    override fun onBindViewHolder(holder: AlarmViewHolder, position: Int) {
        val alarm = alarms[position]
        // The edit state is read once here, so the listeners keep the state from this bind even if
        // editEnabled changes later.
        val enableEdits = editEnabled
        val itemClicked = onItemClicked
        val itemCheckChanged = onItemCheckChanged
        val itemRemoved = onItemRemoved
        with(holder.binding) {
            holder.bind(root.context, alarm, enableEdits)

            // A toggle is passed on only if editing was off when this item was bound; while editing
            // the switch is hidden. The holder's own redraws of the switch are not passed on.
            alarmEnabled.setOnCheckedChangeListener(AlarmSwitchListener(enableEdits, itemCheckChanged, alarm))
            alertContent.setThrottledClickListener { itemClicked(alarm) }
            alertRemove.setThrottledClickListener { itemRemoved(alarm) }
        }
    }

    override fun onBindViewHolder(holder: AlarmViewHolder, position: Int, payloads: List<Any>) {
        if (payloads.isEmpty()) {
            this.onBindViewHolder(holder, position)
        } else {
            // Every payload must be a Change, or the cast throws. When payloads are merged, the
            // first gives the old values and the last gives the new ones. For example,
            // Change(A,B,false,true) then Change(B,C,true,true) gives old A, new C and edit mode
            // false to true, so the row rebinds.
            val oldAlarm = (payloads.first() as Change).old
            val newAlarm = (payloads.last() as Change).new
            val oldEditEnabled = (payloads.first() as Change).oldEdit
            val newEditEnabled = (payloads.last() as Change).newEdit
            // Rebinds only if edit mode or the alarm itself changed. The listeners are then set
            // again with the new alarm and edit state.
            if (newEditEnabled != oldEditEnabled || oldAlarm != newAlarm) {
                holder.bind(
                    holder.binding.root.context,
                    newAlarm,
                    newEditEnabled
                )
                with(holder.binding) {
                    alarmEnabled.setOnCheckedChangeListener(AlarmSwitchListener(newEditEnabled, onItemCheckChanged, newAlarm))
                    alertContent.setThrottledClickListener { onItemClicked(newAlarm) }
                    alertRemove.setThrottledClickListener { onItemRemoved(newAlarm) }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlarmViewHolder {
        // The row is not attached to the parent here because RecyclerView attaches it itself.
        val binding =
            ViewAlarmItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return AlarmViewHolder(binding, alarmFormatterHelper)
    }
}
