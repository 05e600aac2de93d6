/*
 * Handles fragment results for the alarm setup screen as a (code, bundle) function. Kind 0 accepts
 * only the "music_time" result, and any other kind accepts only the recurrence result. The matched
 * value is written into a copy of the view model's current alarm, and then the result is cleared
 * so it is not delivered again.
 */
package app.alarm.sleeptimer

import android.os.Bundle
import androidx.fragment.app.clearFragmentResult
import com.dravovex.streamunlimitedapi.alerts.AlarmRecurrence
import com.dravovex.streamunlimitedapi.alerts.ApiAlarmRecurrence
import com.dravovex.streamunlimitedapi.model.ApiRoles
import java.time.DayOfWeek

internal class AlarmResultHandler(
    private val fragment: AlarmSetupFragment,
    private val kind: Int
) : (String, Bundle) -> Unit {

    fun onFragmentResult(bundle: Bundle, code: String) {
        when (kind) {
            0 -> if (code == "music_time") {
                val selected = bundle.getParcelable<ApiRoles>("track_key")
                val viewModel = fragment.viewModel
                viewModel.updateAlarm(viewModel.alarmFlow.value.copy(playbackRoles = selected))
                fragment.clearFragmentResult(code)
            }
            else -> if (code == AlarmRecurrenceFragment.RECURRENCE_REQUEST) {
                // A missing list gives an empty day list. For example, [1, 3] becomes Monday and
                // Wednesday and is stored as a daily recurrence with values [1, 3].
                val days = bundle.getIntegerArrayList(AlarmRecurrenceFragment.RECURRENCE_RESULT)
                    ?.map { DayOfWeek.of(it) }
                    ?: emptyList()
                val viewModel = fragment.viewModel
                val alarm = viewModel.alarmFlow.value
                val dayValues = days
                    .filter { it.value in 1..7 }
                    .map { it.value }
                viewModel.updateAlarm(
                    alarm.copy(recurrence = ApiAlarmRecurrence(AlarmRecurrence.daily, dayValues))
                )
                fragment.clearFragmentResult(code)
            }
        }
    }

    override fun invoke(code: String, bundle: Bundle) {
        this.onFragmentResult(bundle, code)
    }
}
