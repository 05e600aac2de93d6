package app.alarm.sleeptimer

import com.dravovex.streamunlimitedapi.alerts.ApiAlarmState
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.CoroutineScope

/**
 * Switches the snoozed alarm off and on again, which ends its snooze; with none snoozed it does nothing.
 */
internal class AlarmCancelCoroutine(
    val dialog: AlarmOffDialogFragment,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val alarm = dialog.alarmsProvider.alarmsFlow().first().firstOrNull { it.state == ApiAlarmState.snoozed }
        // With no matching alarm there is nothing to toggle, so return before touching the
        // repository.
        val alarmId = alarm?.id ?: return
        // The order matters: the alarm ends up enabled. Swapping the calls would leave it
        // disabled.
        dialog.draftRepository.setAlarmEnabled(alarmId, false)
        dialog.draftRepository.setAlarmEnabled(alarmId, true)
    }
}
