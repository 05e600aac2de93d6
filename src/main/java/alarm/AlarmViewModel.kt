package alarm

import app.alarm2.AlarmController
import app.ui4.BaseViewModel

/**
 * Shared by the ringing-alarm screen and its buttons: the state to show and the stop and snooze
 * commands.
 */
class AlarmViewModel(
    val alarmController: AlarmController,
    val alarmStateProvider: AlarmStateProvider
) : BaseViewModel()
