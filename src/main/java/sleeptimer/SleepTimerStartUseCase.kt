/*
 * Builds an active ApiTimer with the sleep id from a TimerState and posts it to the speaker's
 * timer-add path, after calling SleepTimerStopUseCase. Both use cases read the same
 * DeviceStateHolder firmware flow, and the add reply is logged and mapped to Unit.
 */
package sleeptimer

import app.sleeptimer.TimerState
import app.result2.Err
import app.result2.Result
import app.result2.map
import com.dravovex.connect.logging.NoSpeakerConnectedException
import com.dravovex.streamunlimitedapi.alerts.ApiTimer
import com.dravovex.streamunlimitedapi.alerts.SleepTimerState
import com.dravovex.streamunlimitedapi.model.ApiActionReply
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import app.ui4.DeviceStateHolder
import logging.Logger3

/**
 * Sets a sleep timer on the speaker, removing the current one first.
 */
class SleepTimerStartUseCase(
    private val connectionProvider: DeviceStateHolder,
    private val stopUseCase: SleepTimerStopUseCase,
) {

    suspend fun startTimer(timerState: TimerState): Result<Unit, Throwable> {
        // Having no firmware or no api means no speaker, so the call fails early with
        // NoSpeakerConnectedException before anything is sent.
        val firstApi = connectionProvider.firmwareFlow.value
            ?.api
            ?: return Err(NoSpeakerConnectedException(null))

        val payload = ApiTimer(
            id = ApiTimer.SLEEP_ID,
            name = "Timer",
            duration = timerState.seconds,
            maxDuration = null,
            playbackRoles = null,
            informativeOnly = null,
            volume = null,
            state = SleepTimerState.active,
            fireTime = null,
            remainingDurationMs = null,
        )

        // The stop result is ignored, so a failed removal does not prevent the add request from
        // being sent.
        stopUseCase.stopTimer()

        return firstApi.request(
            clazz = ApiActionReply::class.java,
            path = ApiPath.timerAdd,
            value = payload,
        ).also { Logger3.log("SleepTimerStartUseCase startTimer $timerState -> $payload -> $it") }
            .map { Unit }
    }

}
