package app.alarm.model

import java.time.DayOfWeek

/**
 * One row of the repeat-days list: a day of the week and whether the alarm repeats on it.
 */
data class DayItem(val day: DayOfWeek, val selected: Boolean)
