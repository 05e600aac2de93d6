/*
 * Runs one of several alarm-setup screen actions, picked by index, so one class can serve as each
 * click or callback handler of AlarmSetupFragment. Indices 0 to 7 act on the fragment's views,
 * view model, child fragment manager or DialogHost parent and return Unit. Any other index returns
 * Koin parameters built from the "alarm_id" argument, and requireArguments throws if the fragment
 * has no arguments. Each branch reads the fragment when invoked, so branches using views or
 * viewLifecycleOwner must run while the fragment's view exists.
 */
package app.alarm.sleeptimer

import android.os.Bundle
import androidx.appcompat.widget.PopupMenu
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.lifecycleScope
import app.dialogs.InfoDialogFragment
import app.settings2.DialogHost
import com.dravovex.connect.R
import kotlinx.coroutines.launch
import org.koin.core.parameter.parametersOf
import java.time.DayOfWeek

internal class AlarmFragmentLambda(
    private val fragment: AlarmSetupFragment,
    private val index: Int,
) : Function0<Any> {

    override fun invoke(): Any {
        return when (index) {
            0 -> {
                // Result listener for the time picker
                fragment.childFragmentManager.setFragmentResultListener(
                    "alarm_time",
                    fragment.viewLifecycleOwner,
                    fragment::onTimePickerResult,
                )
                val fragmentManager = fragment.childFragmentManager
                val request = AlarmTimeRequest("alarm_time", fragment.viewModel.alarmTime)
                // The tag check stops repeated taps from stacking a second picker. The listener
                // above is still registered again each time, which replaces the earlier listener
                // for that key.
                if (fragmentManager.findFragmentByTag("TimePickerDialogFragment") == null) {
                    val dialog = TimePickerFragment()
                    val arguments = Bundle()
                    arguments.putParcelable("time_request_data", request)
                    dialog.arguments = arguments
                    dialog.show(fragmentManager, "TimePickerDialogFragment")
                }
                Unit
            }
            1 -> {
                fragment.viewModel.previewControl()
                Unit
            }
            2 -> {
                // Fragment.setFragmentResultListener registers on the parent fragment manager, so
                // results under this key are received only from there. The listener is set even
                // when the parent is not a DialogHost and nothing opens.
                fragment.setFragmentResultListener("RECURRENCE_REQUEST", fragment::onRecurrenceResult)
                (fragment.parentFragment as? DialogHost)?.let { host ->
                    val values = fragment.viewModel.alarmFlow.value.recurrence?.values
                    val days = if (values != null) {
                        // Stored values are day numbers for DayOfWeek.of, so 1 becomes MONDAY and
                        // 7 becomes SUNDAY. Values outside 1..7 throw DateTimeException, and a
                        // null recurrence sends an empty list.
                        values.map { DayOfWeek.of(it) }
                    } else {
                        emptyList()
                    }
                    val request = RecurrenceRequest("RECURRENCE_REQUEST", days)
                    val recurrenceFragment = AlarmRecurrenceFragment()
                    recurrenceFragment.arguments = bundleOf("request" to request)
                    host.openFragment(recurrenceFragment, "AlarmRecurrenceFragment")
                }
                Unit
            }
            3 -> {
                // This is launched in the view lifecycle scope, so the save-and-leave sequence is
                // cancelled if the view is destroyed first.
                fragment.viewLifecycleOwner.lifecycleScope.launch(block = AlarmLoadingCoroutine(fragment))
                Unit
            }
            4 -> {
                (fragment.parentFragment as? DialogHost)?.addFragmentIfMissing(LimitReachedDialog(), "AlarmsLimitReachedDialogFragment")
                Unit
            }
            5 -> {
                (fragment.parentFragment as? DialogHost)?.addFragmentIfMissing(AlarmConflictDialog(), "AlarmConflictDialogFragment")
                Unit
            }
            6 -> {
                // Create the popup menu
                val menu = PopupMenu(fragment.requireContext(), fragment.binding.alarmSoundOptions)
                // The popup is anchored to the sound options view, and clicks on its items go to
                // onAlarmStreamOptionClicked.
                menu.inflate(R.menu.alarm_sound_menu)
                menu.setOnMenuItemClickListener(fragment::onAlarmStreamOptionClicked)
                menu.show()
                Unit
            }
            7 -> {
                InfoDialogFragment.show(fragment.childFragmentManager)
                Unit
            }
            else -> parametersOf(fragment.requireArguments().getString("alarm_id"))
        }
    }
}
