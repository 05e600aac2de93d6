package sleeptimer

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import app.sleeptimer.CustomTimer
import app.sleeptimer.SetupBase
import app.sleeptimer.SetupTimer
import app.sleeptimer.TimerMode
import app.sleeptimer.TimerRunning
import app.sleeptimer.TimerState
import app.ui4.BaseViewModel
import app.ui4.DeviceStateHolder
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * The sleep-timer screen's state: the time picked (a preset or a custom time) and whether a timer
 * runs on the speaker. Starting and stopping go to the speaker through [source] and [stopUseCase].
 */
class SleepTimerStore(
    deviceStateHolder: DeviceStateHolder,
    remainingTimeFetcher: RemainingTimeFetcher,
    val source: SleepTimerStartUseCase,
    private val stopUseCase: SleepTimerStopUseCase,
) : BaseViewModel() {

    /** Nothing is picked at first, so the start button stays off until a time is chosen. */
    val timerState: MutableStateFlow<TimerState> = MutableStateFlow(CustomTimer(0))

    /**
     * A running timer shows its remaining seconds; otherwise the picked time is set up. Either
     * can be acted on only while a speaker is connected.
     */
    val timerFlow: StateFlow<SetupBase> = combine(
        deviceStateHolder.firmwareFlow,
        remainingTimeFetcher.remainingFlow,
        timerState,
    ) { connection, remaining, picked ->
        if (remaining != null) TimerRunning(remaining, connection != null) else SetupTimer(picked, connection != null)
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), SetupTimer(timerState.value, false))

    /** Picks the preset of [minutes]. */
    fun setTimer(minutes: Int) {
        timerState.value = PRESETS.firstOrNull { it.seconds == minutes * 60 } ?: TimerMode(minutes * 60)
    }

    /** Takes the time the custom timer screen sent back under "custom_timer_seconds". */
    fun onCustomTimer(result: Bundle) {
        timerState.value = CustomTimer(result.getInt("custom_timer_seconds"))
    }

    fun startTimer() {
        viewModelScope.launch { source.startTimer(timerState.value) }
    }

    fun stopTimer() {
        viewModelScope.launch { stopUseCase.stopTimer() }
    }

    private companion object {
        val PRESETS = listOf(
            TimerMode.TEN_MINUTES, TimerMode.FIFTEEN_MINUTES, TimerMode.THIRTY_MINUTES,
            TimerMode.ONE_HOUR, TimerMode.NINETY_MINUTES, TimerMode.TWO_HOURS,
        )
    }
}
