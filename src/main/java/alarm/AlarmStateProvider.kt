package alarm

import app.alarm2.AlarmFlowSource
import com.dravovex.streamunlimitedapi.alerts.ApiAlarmState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/**
 * A ringing alarm wins over a snoozed one, so the screen stays up while any alarm rings.
 */
class AlarmStateProvider(private val alarmFlowSource: AlarmFlowSource) {

    fun getState(): Flow<AlarmState> = alarmFlowSource.alarmsFlow().map { alarms ->
        val ringing = alarms.firstOrNull { it.state == ApiAlarmState.ringing }
        val snoozed = alarms.firstOrNull { it.state == ApiAlarmState.snoozed }
        when {
            ringing != null -> AlarmState.AlarmSounding(ringing)
            snoozed != null -> AlarmState.AlarmSnoozed(snoozed)
            else -> AlarmState.AlarmIdle
        }
    }.distinctUntilChanged()
}
