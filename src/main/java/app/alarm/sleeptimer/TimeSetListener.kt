/*
 * Reports the picked hour and minute to the parent fragment manager as a LocalTime under
 * "Time_result", with seconds zero. Results are keyed by the request's key, which is the bundle
 * AlarmSetupFragment.onTimePickerResult reads.
 */
package app.alarm.sleeptimer

import android.app.TimePickerDialog
import android.widget.TimePicker
import androidx.core.os.bundleOf
import org.joda.time.LocalTime

class TimeSetListener(
    val fragment: TimePickerFragment,
    val timeRequestKey: String
) : TimePickerDialog.OnTimeSetListener {

    override fun onTimeSet(view: TimePicker?, hourOfDay: Int, minute: Int) {
        fragment.parentFragmentManager.setFragmentResult(
            timeRequestKey,
            bundleOf(
                "Time_result" to LocalTime(
                    hourOfDay,
                    minute
                )
            )
        )
    }
}
