/*
 * Sends a timer-remove request for the sleep timer id to the speaker reached through the current
 * DeviceStateHolder firmware and returns the reply mapped to Unit. SleepTimerStartUseCase calls it
 * before every add.
 */
package sleeptimer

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
 * Removes the sleep timer on the speaker.
 */
class SleepTimerStopUseCase(
    private val connectionProvider: DeviceStateHolder,
) {

    suspend fun stopTimer(): Result<Unit, Throwable> {
        // Without a connected firmware API, the call fails with NoSpeakerConnectedException and
        // sends nothing.
        val firstApi = connectionProvider.firmwareFlow.value
            ?.api
            ?: return Err(NoSpeakerConnectedException(null))

        // The remove request still carries a full ApiTimer: the fixed duration 10 and the active
        // state are sent along with the sleep id.
        val payload = ApiTimer(
            id = ApiTimer.SLEEP_ID,
            name = "Timer",
            duration = 10,
            maxDuration = null,
            playbackRoles = null,
            informativeOnly = null,
            volume = null,
            state = SleepTimerState.active,
            fireTime = null,
            remainingDurationMs = null,
        )

        return firstApi.request(
            clazz = ApiActionReply::class.java,
            path = ApiPath.timerRemove,
            value = payload,
        ).also { Logger3.log("SleepTimerStopUseCase stopTimer -> $it") }
            .map { Unit }
    }

}
