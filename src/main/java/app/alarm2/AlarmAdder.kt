/*
 * Sends one alarm to the connected speaker as an add request and reports the outcome as a Result.
 * The single method reads the current firmware snapshot from the shared DeviceStateHolder without
 * waiting. It turns the alarm model into an ApiAlarm and returns only success or the request's
 * error.
 */
package app.alarm2

import app.result2.Err
import app.result2.Ok
import app.result2.Result
import app.ui4.DeviceStateHolder
import com.dravovex.connect.logging.NoSpeakerConnectedException
import com.dravovex.connect.sleeptimer.model.KefAlarm
import com.dravovex.streamunlimitedapi.alerts.ApiAlarm
import com.dravovex.streamunlimitedapi.model.ApiActionReply
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import nn.Logger3

class AlarmAdder(
    private val connection: DeviceStateHolder,
) {

    suspend fun saveAlarm(alarm: KefAlarm): Result<Unit, Throwable> {
        // Uses the firmware value held right now, so a call made before any device connects fails
        // with NoSpeakerConnectedException instead of waiting.
        val kefApi = connection.firmwareFlow.value?.api ?: run {
            return Err(NoSpeakerConnectedException(null))
        }

        // Rejected before any request is built, so an alarm without a fire time never reaches the
        // device.
        val fireTime = alarm.fireTime ?: run {
            return Err(IllegalArgumentException("AlertFireTime is null"))
        }

        // Every field is copied one to one, with the unwrapped non-null fire time in place of the
        // nullable one.
        val apiAlarm = ApiAlarm(
            id = alarm.id,
            name = alarm.name,
            fireTime = fireTime,
            maxDuration = alarm.maxDuration,
            recurrence = alarm.recurrence,
            playbackRoles = alarm.playbackRoles,
            informativeOnly = alarm.informativeOnly,
            volume = alarm.volume,
            userData = alarm.userData,
            state = alarm.state,
            nextFireTime = alarm.nextFireTime
        )

        val result = kefApi.request(ApiActionReply::class.java, ApiPath.alarmAdd, apiAlarm)
        // This line runs whatever the request returned, so it also logs when the add failed.
        Logger3.info("Saved alarm " + alarm)

        // The reply body is dropped on success, and a failure is handed back unchanged.
        return when (result) {
            is Err -> result
            is Ok -> Ok(Unit)
        }
    }
}
