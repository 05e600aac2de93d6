/*
 * Keeps the custom timer's hours, minutes and seconds, their total in seconds, and whether a timer
 * can be confirmed.
 */
package sleeptimer

import androidx.lifecycle.viewModelScope
import app.ui4.BaseViewModel
import app.ui4.DeviceStateHolder
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

class SleepTimerViewModel(deviceStateHolder: DeviceStateHolder) : BaseViewModel() {

    var hours: Int = 0
    var minutes: Int = 0
    var seconds: Int = 0

    val totalSecondsFlow = MutableStateFlow(0)

    fun updateTotalSeconds() {
        // Only this call refreshes the total, e.g. 1 h 2 min 3 s gives 3600 + 120 + 3 = 3723.
        totalSecondsFlow.value = hours * 60 * 60 + minutes * 60 + seconds
    }

    /**
     * True only when firmwareFlow holds a non-null value and the total is positive; it starts as
     * true before both flows emit and keeps its upstream for 5 s after the last collector leaves.
     */
    val stateFlow = combine(
        deviceStateHolder.firmwareFlow,
        totalSecondsFlow,
        { connection, total -> connection != null && total > 0 }
    ).stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), true)

}
