/*
 * Shows the platform time dialog for an alarm, starting from the request's time or the current
 * local time when that is null. The 12- or 24-hour layout follows the device setting. The chosen
 * time goes back through TimeSetListener under the request's key.
 */
package app.alarm.sleeptimer

import android.app.Dialog
import android.app.TimePickerDialog
import android.os.Bundle
import android.text.format.DateFormat
import app.ui4.ThemedFragment
import org.joda.time.LocalTime

class TimePickerFragment : ThemedFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        requireArguments()
            .getParcelable<AlarmTimeRequest>("time_request_data")!!.let { request ->
                val time = request.alarmTime ?: LocalTime()
                TimePickerDialog(
                    activity,
                    TimeSetListener(
                        this,
                        request.timeRequestKey
                    ),
                    time.hourOfDay,
                    time.minuteOfHour,
                    DateFormat.is24HourFormat(activity)
                )
            }
}
