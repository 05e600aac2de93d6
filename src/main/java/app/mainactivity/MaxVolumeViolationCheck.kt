package app.mainactivity

import androidx.lifecycle.viewModelScope
import androidx.lifecycle.withResumed
import app.privacy.SourceViewModel
import app.privacy.performPrivacyCheckSuspend
import com.dravovex.connect.main.MainWithPlayerActivity
import kotlinx.coroutines.launch

/**
 * Waits until the activity is resumed and then starts the privacy check
 * of [SourceViewModel].
 */
internal class MaxVolumeViolationCheck(
    private val activity: MainWithPlayerActivity,
) {
    suspend fun run() {
        activity.lifecycle.withResumed {
            val viewModel = activity.settingsViewModel.value as SourceViewModel
            // The withResumed block cannot suspend, so the suspending check is launched in the
            // view model's scope instead.
            viewModel.viewModelScope.launch {
                viewModel.performPrivacyCheckSuspend()
            }
        }
    }
}
