/*
 * Turns a stored alarm on or off by its id through the device api. The request body is an ApiAlarm
 * that carries the id and a fixed fire time, and every other field is null. The outcome is only
 * logged, and the method returns nothing to the caller.
 */
package app.alarm2

import app.ui4.DeviceStateHolder
import com.dravovex.streamunlimitedapi.alerts.ApiAlarm
import com.dravovex.streamunlimitedapi.alerts.ApiAlertFireTime
import com.dravovex.streamunlimitedapi.model.ApiActionReply
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import nn.Logger3
import app.result2.onFailure
import app.result2.onSuccess

class AlarmEnabler(
    private val connection: DeviceStateHolder
) {

    suspend fun setAlarmEnabled(id: String, enabled: Boolean) {
        // Reads the current firmware value without suspending, so with no device connected the
        // call only logs and returns.
        val api = connection.firmwareFlow.value?.api ?: run {
            Logger3.info("Cannot enable/disable alarm: Api client is null")
            return
        }

        // The device matches the alarm by id alone, so name, recurrence and the other fields are
        // left null.
        val alarm = ApiAlarm(
            id = id,
            name = null,
            fireTime = ApiAlertFireTime(1, 0, 0, 0, 0, 0),
            maxDuration = null,
            recurrence = null,
            playbackRoles = null,
            informativeOnly = null,
            volume = null,
            userData = null,
            state = null,
            nextFireTime = null
        )

        // The boolean flag picks the enable or the disable path, and the same body is sent in both
        // cases. Errors go to the log and are not thrown, so callers get no signal of failure.
        api.request(ApiActionReply::class.java, 
            if (enabled) ApiPath.alarmEnable else ApiPath.alarmDisable,
            alarm
        ).onSuccess { reply ->
            Logger3.debug("Alarm was removed. Result: $reply")
        }.onFailure { error ->
            Logger3.error(error, "Failed to remove alarm. id [$id]")
        }
    }
}
