/*
 * Runs the save-and-leave sequence while the loading indicator is shown. It starts the alarm if
 * enabled, clears the view model's storage, triggers the back-press callback, and then hides the
 * indicator again.
 */
package app.alarm.sleeptimer

import android.view.View
import kotlinx.coroutines.CoroutineScope

internal class AlarmLoadingCoroutine(
    private val fragment: AlarmSetupFragment,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        fragment.binding.alarmLoading.visibility = View.VISIBLE
        fragment.viewModel.startAlarmIfEnabled()
        fragment.viewModel.storage.clear()
        fragment.backPressedCallback.handleOnBackPressed()
        fragment.binding.alarmLoading.visibility = View.GONE
    }
}
