/*
 * Deletes one alarm on the connected device by its id. The method reads the current firmware
 * snapshot, sends a remove request whose body carries only the id and a fixed fire time, and logs
 * the reply or the error. Nothing is returned or thrown to the caller.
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

class AlarmRemover(
    private val connection: DeviceStateHolder
) {

    suspend fun removeAlarm(id: String) {
        // No waiting happens here, so a call made before a device connects only logs a message and
        // returns.
        val api = connection.firmwareFlow.value?.api ?: run {
            Logger3.info("Canot remove alarm: Api client is null")
            return
        }

        // Only the id identifies the alarm for removal, and every other optional field is null.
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

        // Both outcomes end in a log entry, so the caller cannot find out whether the removal
        // succeeded.
        api.request(ApiActionReply::class.java, ApiPath.alarmRemove, alarm).onSuccess { reply ->
            Logger3.debug("Alarm was removed. Result: $reply")
        }.onFailure { error ->
            Logger3.error(error, "Failed to remove alarm. id [$id]")
        }
    }
}
