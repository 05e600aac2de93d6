package app.common

import com.dravovex.connect.R

/** The label the theme choice shows for this mode. */
fun DayNightMode.labelResOf(): Int = when (this) {
    DayNightMode.MODE_NIGHT_NO -> R.string.day_night_mode_off
    DayNightMode.MODE_NIGHT_YES -> R.string.day_night_mode_on
    DayNightMode.MODE_NIGHT_FOLLOW_SYSTEM -> R.string.day_night_mode_follow_system
}
