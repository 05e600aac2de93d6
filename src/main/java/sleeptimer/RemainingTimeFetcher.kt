package sleeptimer

import app.alarm2.timers
import app.ui4.DeviceStateHolder
import com.dravovex.streamunlimitedapi.alerts.ApiTimer
import com.dravovex.streamunlimitedapi.alerts.SleepTimerState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest

/**
 * The sleep timer's remaining time in whole seconds, null while no sleep timer runs. The speaker
 * reports the remaining time when its alerts list changes; between reports it is counted down
 * here once a second.
 */
class RemainingTimeFetcher(private val deviceStateHolder: DeviceStateHolder) {

    val remainingFlow: Flow<Int?> = deviceStateHolder.firmwareFlow
        .flatMapLatest { connection -> connection?.timers ?: flowOf(emptyList()) }
        .map { timers ->
            timers.firstOrNull { it.id == ApiTimer.SLEEP_ID && it.state == SleepTimerState.active }
                ?.let { (it.remainingDurationMs ?: (it.duration * 1000)) / 1000 }
        }
        .distinctUntilChanged()
        .transformLatest { seconds ->
            if (seconds == null) {
                SetTimerCoroutine(null)
            } else {
                for (left in seconds downTo 0) {
                    SetTimerCoroutine(left)
                    OneSecondDelayCoroutine(left)
                }
            }
        }
}
