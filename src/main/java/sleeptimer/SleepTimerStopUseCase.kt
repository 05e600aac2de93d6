package sleeptimer

import app.result2.Err
import app.result2.Result
import app.result2.map
import com.dravovex.connect.logging.NoSpeakerConnectedException
import com.dravovex.streamunlimitedapi.alerts.ApiTimer
import com.dravovex.streamunlimitedapi.model.ApiActionReply
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import core.ConnectionProvider
import logging.Logger3

/**
 * Removes the sleep timer on the speaker.
 */
class SleepTimerStopUseCase(
    private val connectionProvider: ConnectionProvider,
) {

    suspend fun stopTimer(): Result<Unit, Throwable> {
        // Without a connected speaker, this fails without sending a request.
        val firstApi = connectionProvider.firmwareFlow.value
            ?.getApi()
            ?: return Err(NoSpeakerConnectedException(null))

        // The id must match the one used when adding the timer. The fixed time does not depend on
        // the running timer.
        val payload = ApiTimer(
            id = "sleep-timer",
            name = "Timer",
            time = 10,
            state = true,
        )

        return firstApi.request<ApiActionReply>(
            path = ApiPath.timerRemove,
            parameter = payload,
        ).also { Logger3.log("SleepTimerStopUseCase stopTimer -> $it") }
            .map { Unit }
    }

}
