/*
 * Click handler for the alarm screen buttons. Index 0 stops the alarm and any other index snoozes
 * it, each by launching the controller call in the shared view model's coroutine scope.
 */
package alarm

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class AlarmClickAction(private val fragment: AlarmRingingFragment, private val index: Int) : () -> Unit {

    override fun invoke() {
        when (index) {
            0 ->
                fragment.viewModel.let { viewModel ->
                    viewModel.viewModelScope.launch { viewModel.alarmController.stopAlarm() }
                }
            else ->
                fragment.viewModel.let { viewModel ->
                    viewModel.viewModelScope.launch { viewModel.alarmController.snoozeAlarm() }
                }
        }
    }
}
