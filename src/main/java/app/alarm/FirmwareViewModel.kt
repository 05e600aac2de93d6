package app.alarm

import app.alarm2.AlarmFlowSource
import app.ui4.BaseViewModel
import com.dravovex.connect.sleeptimer.model.KefAlarm
import kotlinx.coroutines.flow.Flow

/**
 * The snoozed-alarm header's view model. It reads the connected speaker's alarms, so the header
 * follows whichever speaker is connected.
 */
class FirmwareViewModel(alarmFlowSource: AlarmFlowSource) : BaseViewModel() {

    /** The speaker's alarms, in which the header looks for the snoozed one. */
    val snoozeData = SnoozeData(alarmFlowSource)

    class SnoozeData(private val alarmFlowSource: AlarmFlowSource) {
        fun observe(): Flow<List<KefAlarm>> = alarmFlowSource.alarmsFlow()
    }
}
