package app.onboarding2

import android.content.Intent
import androidx.fragment.app.Fragment
import app.firmwareupdate.FirmwareUpdateFragment
import app.firmwareupdate.FwUiAction
import callbacks.PlayableDirectoryClickListener
import com.dravovex.connect.settings.firmware.FirmwareTroubleshootingActivity
import com.dravovex.streamunlimitedapi.model.SpeakerModel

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
            FwUiAction.LearnMoreAboutTroubleshooting -> {
                // The page's first step differs for the LT model; no speaker counts as another model.
                val model = firmwareFragment.viewModel.app.updateStates.value?.model?.model
                firmwareFragment.startActivity(
                    Intent(firmwareFragment.requireContext(), FirmwareTroubleshootingActivity::class.java)
                        .putExtra("extra_is_lt_model", model == SpeakerModel.LSX2LT)
                )
            }
        }
    }
}
