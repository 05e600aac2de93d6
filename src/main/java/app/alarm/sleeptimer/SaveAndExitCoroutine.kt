package app.alarm.sleeptimer

import androidx.activity.OnBackPressedCallback
import kotlinx.coroutines.CoroutineScope

/**
 * Saves the alarm, then turns the callback off and lets the activity handle the back press.
 */
internal fun saveAndExit(
    fragment: AlarmSetupFragment,
    resultCallback: OnBackPressedCallback
): suspend CoroutineScope.() -> Unit = {
    if (fragment.viewModel.saveAlarm()) {
        // The saved event fires only when saveAlarm reports success. The exit steps below run
        // either way.
        fragment.viewModel.savedEvent.trigger()
    }
    resultCallback.isEnabled = false
    fragment.activity?.onBackPressed()
}
