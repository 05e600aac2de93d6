package app.onboarding2

import androidx.fragment.app.Fragment
import app.firmwareupdate.FirmwareUpdateFragment
import app.firmwareupdate.FwUiAction
import callbacks.PlayableDirectoryClickListener

/**
 * The buttons of the firmware update flow on the screen of [fragment]; [kind] 1 is the settings'
 * firmware update screen.
 */
class UpdateFlowActions(val fragment: Fragment, val kind: Int) : PlayableDirectoryClickListener {

    override fun onPlayableClick(action: FwUiAction) {
        val firmwareFragment = fragment as FirmwareUpdateFragment
        when (action) {
            FwUiAction.CheckForUpdates -> firmwareFragment.viewModel.checkForUpdate()
            FwUiAction.UpdateNow -> firmwareFragment.viewModel.startUpdate()
            FwUiAction.NotNow -> firmwareFragment.activity?.onBackPressedDispatcher?.onBackPressed()
            FwUiAction.FinishSuccess -> {
                // Clearing showUpdateSuccess makes the success a one-time display after
                // startUpdate set the flag.
                firmwareFragment.viewModel.app.preferences.store.putBoolean("showUpdateSuccess", false)
                firmwareFragment.activity?.onBackPressedDispatcher?.onBackPressed()
            }
            FwUiAction.LearnMoreAboutTroubleshooting -> Unit
        }
    }
}
