package app.alarm.sleeptimer

import app.shared.AlarmFlowTransform
import kotlinx.coroutines.CoroutineScope

/**
 * Выключает и снова включает текущий будильник. Если будильника нет — ничего не делает.
 */
internal class AlarmCancelCoroutine(
    val dialog: AlarmOffDialogFragment,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val alarm = kotlin.jvm.internal.l_2.F(
            kotlin.jvm.internal.l_2.i0(dialog.alarmsProvider.alarmsFlow(), AlarmFlowTransform(15, null)),
            AlarmFlowPredicate(2, null),
        )
        // With no matching alarm there is nothing to toggle, so return before touching the
        // repository.
        val alarmId = alarm?.id ?: return
        // The order matters: the alarm ends up enabled. Swapping the calls would leave it
        // disabled.
        dialog.draftRepository.setEnabled(alarmId, false)
        dialog.draftRepository.setEnabled(alarmId, true)
    }
}
