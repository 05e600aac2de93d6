package alarm

import app.alarm2.AlarmFlowSource
import com.dravovex.streamunlimitedapi.alerts.ApiAlarmState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/**
 * A ringing alarm wins over a snoozed one, so the screen stays up while any alarm rings, and goes
 * once none rings, whether it was snoozed or stopped.
 */
class AlarmStateProvider(private val alarmFlowSource: AlarmFlowSource) {

    fun getState(): Flow<AlarmState> = alarmFlowSource.alarmsFlow().map { alarms ->
        val ringing = alarms.firstOrNull { it.state == ApiAlarmState.ringing }
        val snoozed = alarms.firstOrNull { it.state == ApiAlarmState.snoozed }
        if (ringing != null) AlarmState.AlarmSounding(ringing) else AlarmState.AlarmSnoozed(snoozed)
    }.distinctUntilChanged()
}
