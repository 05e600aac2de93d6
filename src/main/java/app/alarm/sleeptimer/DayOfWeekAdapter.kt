/*
 * Lists one row per DayItem, with a check icon for the selection and the day's full name in the
 * default locale. A tap only passes the row's item to selectDayListener; the adapter never toggles
 * a day itself. days is a plain property, so assigning it does not refresh rows; the owner must
 * notify the adapter.
 */
package app.alarm.sleeptimer

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.alarm.model.DayItem
import com.dravovex.connect.utils.setOnClick
import com.dravovex.connect.R
import com.dravovex.connect.databinding.ViewItemDayOfWeekBinding
import java.time.format.TextStyle
import java.util.Locale

class DayOfWeekAdapter(val selectDayListener: (DayItem) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var days = listOf<DayItem>()

    override fun getItemCount(): Int = days.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as DayOfWeekViewHolder).apply {
            val item = days[position]
            val selectListener = selectDayListener

            with(binding) {
                // The listener captures the item bound at this moment, so rows show stale data
                // until rebound after days changes.
                root.setOnClick { selectListener(item) }

                dayCheck.setImageResource(
                    if (item.selected)
                        R.drawable.ic_queue_selected
                    else
                        R.drawable.ic_queue_select_normal
                )

                // For example, DayOfWeek.MONDAY under an English default locale gives "Monday" to
                // the format string.
                dayText.text = root.context.getString(
                    R.string.alarm_recurrence_every_with_day,
                    item.day.getDisplayName(
                        TextStyle.FULL,
                        Locale.getDefault()
                    )
                )
            }
        }
    }

    /**
     * attachToRoot is false because RecyclerView attaches the row view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        DayOfWeekViewHolder(
            ViewItemDayOfWeekBinding.inflate(
                LayoutInflater.from(
                    parent.context
                ), parent, false
            )
        )
}
