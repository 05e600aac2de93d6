/*
 * Parcelable, so the result key and preselected days can travel in a Bundle.
 */
package app.alarm.sleeptimer

import android.os.Parcelable
import java.time.DayOfWeek
import kotlinx.parcelize.Parcelize

@Parcelize
data class RecurrenceRequest(
    val requestKey: String,
    val selectedDays: List<DayOfWeek>
) : Parcelable
