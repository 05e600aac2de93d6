package app.alarm.sleeptimer

import app.alarm.model.DayItem
import app.ui4.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import java.time.DayOfWeek
import java.time.temporal.WeekFields
import java.util.Locale

class RecurrenceViewModel : BaseViewModel() {
    val days = MutableStateFlow<List<DayItem>>(listOf())

    init {
        val weekFields = WeekFields.of(Locale.getDefault())
        val daysOfWeekList = mutableListOf<DayItem>()

        // Starts at the locale's first day and steps forward seven times. plus wraps SUNDAY to
        // MONDAY, so a Sunday-first locale gives SUNDAY through SATURDAY, all unselected.
        var firstDayOfWeek = weekFields.firstDayOfWeek
        for (i in DayOfWeek.values().indices) {
            daysOfWeekList.add(DayItem(firstDayOfWeek, false))
            firstDayOfWeek = firstDayOfWeek.plus(1)
        }

        days.value = daysOfWeekList
    }

    /**
     * Marks exactly the given days as selected, keeping the locale's order of the list.
     */
    fun onDaysChanged(selected: List<DayOfWeek>) {
        days.value = days.value.map { it.copy(selected = it.day in selected) }
    }

    fun onDayClicked(item: DayItem) {
        days.value = days.value.map { if (it.day == item.day) it.copy(selected = !it.selected) else it }
    }

    /**
     * ISO day numbers (Monday 1 to Sunday 7) of the selected days, as the result bundle carries
     * them.
     */
    fun selectedDays(): ArrayList<Int> = days.value.filter { it.selected }.mapTo(ArrayList()) { it.day.value }
}
