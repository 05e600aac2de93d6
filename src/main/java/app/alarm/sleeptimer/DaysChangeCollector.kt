/*
 * Replaces the adapter's day list and sends the narrowest change notice it can: one row, a span
 * covering all changed rows, or a full refresh.
 */
package app.alarm.sleeptimer

import app.alarm.model.DayItem
import app.logging.Loggers
import java.util.Arrays

internal class DaysChangeCollector(private val viewModel: DayOfWeekAdapter) {

    suspend operator fun invoke(days: List<DayItem>) {
        // The diff must run before the assignment below. It is null when either list is empty, the
        // sizes differ or nothing changed, and that case falls to notifyDataSetChanged.
        val changes = viewModel.days
            .takeIf { it.isNotEmpty() && days.isNotEmpty() && it.size == days.size }
            ?.mapIndexedNotNull { index, dayItem -> index.takeIf { days[index] != dayItem } }
            ?.toTypedArray()
            ?.takeIf { it.isNotEmpty() }
        Loggers.main.log("Days changes: $days -> ${viewModel.days} : ${Arrays.toString(changes)}")

        viewModel.days = days

        changes?.run {
            if (changes.size == 1) {
                viewModel.notifyItemChanged(changes.first())
            } else {
                // For example, changes [2, 5] notify rows 2 through 5 with a count of 4, which
                // includes the unchanged rows 3 and 4.
                viewModel.notifyItemRangeChanged(changes.first(), changes.last() - changes.first() + 1, null)
            }
        } ?: viewModel.notifyDataSetChanged()
    }
}
