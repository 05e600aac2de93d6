/*
 * Inline helpers that emit a state only when asked, pair a firmware status with a result and flag,
 * and pick one of two timer state objects.
 */
package app.ble.wifi

import app.result2.Result
import app.sleeptimer.SetupTimer
import app.sleeptimer.TimerRunning
import app.sleeptimer.TimerState
import com.dravovex.streamunlimitedapi.model.firmware.FirmwareUpdateStatus
import kotlinx.coroutines.flow.FlowCollector

/**
 * When reconnect is false the state is dropped and nothing reaches the collector.
 */
suspend inline fun <T> FlowCollector<T>.emit(state: T, reconnect: Boolean) {
    if (reconnect) emit(state)
}

suspend inline fun FirmwareUpdateStatus.firmwareResult(result: Result<*>, reconnect: Boolean) = Triple(this, result, reconnect)

/**
 * Any non-null timerTime, even 0, gives TimerRunning; only null gives SetupTimer; callers get Any
 * and must cast.
 */
suspend inline fun timerState(timerTime: Int?, state: TimerState, reconnect: Boolean): Any = if (timerTime != null) {
    TimerRunning(timerTime, reconnect)
} else {
    SetupTimer(state, reconnect)
}
