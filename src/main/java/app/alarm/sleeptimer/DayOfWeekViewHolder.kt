/*
 * Keeps a day-of-week row's binding; its root is the recycled row view.
 */
package app.alarm.sleeptimer

import androidx.recyclerview.widget.RecyclerView
import com.dravovex.connect.databinding.ViewItemDayOfWeekBinding

class DayOfWeekViewHolder(val binding: ViewItemDayOfWeekBinding) : RecyclerView.ViewHolder(binding.root)
