package app.mainactivity

import androidx.lifecycle.viewModelScope
import app.endofsupport.AndroidVersion
import app.endofsupport.EndOfSupportDialogFragment
import app.endofsupport.NoticeDisplayTracker
import app.logging.Logger3
import app.privacy.SourceViewModel
import app.sync.MultiVolumeDialogFragment
import com.dravovex.connect.main.MainWithPlayerActivity
import kotlinx.coroutines.launch

/**
 * Actions the activity runs once it is resumed, selected by [type]: the
 * privacy check, the end-of-support notice, the maximum volume violation
 * dialog and the multi-volume controls dialog.
 */
internal class VolumeDialogLauncher(
    private val activity: MainWithPlayerActivity,
    private val type: Int,
) : () -> Unit {
    override fun invoke() {
        // Any type other than 0, 1 or 2 falls through to the multi-volume controls dialog.
        when (type) {
            0 -> {
                val viewModel = activity.settingsViewModel.value as SourceViewModel
                // The check runs in the view model's scope, so it continues after invoke returns
                // and stops only with that scope.
                viewModel.viewModelScope.launch {
                    viewModel.performPrivacyCheckSuspend()
                }
            }
            1 -> {
                val tracker = activity.analyticsTracker.value as NoticeDisplayTracker
                val noticeType = tracker.getNoticeToShow()
                Logger3.instance.log("EndOfSupport type: $noticeType")
                // Only the Android 9 and below notice shows a dialog; any other value is just
                // logged.
                when (noticeType) {
                    AndroidVersion.ANDROID_9_AND_BELOW ->
                        EndOfSupportDialogFragment.dialogFactory.show(activity.supportFragmentManager)
                    else -> {}
                }
            }
            // The violation sheet is shown through its shared factory on the activity's fragment
            // manager.
            2 -> {
                val factory = MaxVolumeViolationSheet.settingsDialogFactory
                factory.show(activity.supportFragmentManager)
            }
            else -> {
                // Shown only once; an existing dialog is left as it is.
                val fragmentManager = activity.supportFragmentManager
                if (fragmentManager.findFragmentByTag("MultiVolumeControlsDialog") == null) {
                    MultiVolumeDialogFragment().show(fragmentManager, "MultiVolumeControlsDialog")
                }
            }
        }
    }
}
