/*
 * Sends snooze and stop actions to the alarm that is currently ringing on the connected device.
 * Both methods suspend until firmwareFlow emits, then run the action request inside the `context`
 * resolved within the api's run block. When the api is null, no request is sent and the logged
 * result is null.
 */
package app.alarm2

import app.ui4.DeviceStateHolder
import com.dravovex.streamunlimitedapi.model.ApiActionReply
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.base.int32_
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import nn.Logger3

class AlarmController(
    private val connection: DeviceStateHolder
) {

    suspend fun snoozeAlarm() {
        val api = connection.firmwareFlow.first()?.api
        val result = api?.run {
            // The snooze value 10 is written before the snooze action is requested, and the result
            // of this write is not checked.
            setValue(ApiPath.alarmSetSnooze, int32_(10))
            withContext(context) {
                request(ApiActionReply::class.java, ApiPath.alarmSnooze, true)
            }
        }
        // The result is only logged, so callers cannot tell a failed snooze from a successful one.
        Logger3.info("Alarm snoozed with result: " + result)
    }

    suspend fun stopAlarm() {
        val api = connection.firmwareFlow.first()?.api
        val result = api?.run {
            withContext(context) {
                request(ApiActionReply::class.java, ApiPath.alarmStop, true)
            }
        }
        Logger3.info("Alarm stopped with result: " + result)
    }
}
