/*
 * Handles the items of a speaker's popup menu. Each item either opens a screen or dialog through
 * the dialog host, or starts a network profile reset in the view model scope. The status and
 * onboarded speaker are read once per click from the given option. Every known item returns true,
 * marking the click as handled, even when its condition fails and nothing happens. Unknown items
 * return false.
 */
package app.brarivia

import android.os.Bundle
import android.view.MenuItem
import android.widget.PopupMenu
import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import com.dravovex.connect.R
import app.core.MultiRoomSetupFragment
import app.logging.Logger3
import app.settings2.DialogHost
import app.speaker2.ForgetSpeakerConfirmationDialogFragment
import app.speakers.ConnectionState
import app.speakers.SpeakerOption
import kotlinx.coroutines.launch

class SpeakerMenuClickListener(
    private val viewModel: BrariViaViewModel,
    private val settingsNavigator: DialogHost,
    private val speakerOption: SpeakerOption
) : PopupMenu.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        val status = speakerOption.status
        val speaker = speakerOption.onboardedSpeaker
        return when (item.itemId) {
            R.id.speakerInfo -> {
                // Speaker info is the only item that runs without checking for an onboarded
                // speaker.
                viewModel.showSpeakerInfo(settingsNavigator, speakerOption)
                true
            }
            R.id.groupSpeaker -> {
                Logger3.debug("onGroupingSpeakersSelected")
                // Grouping opens only for a connected, onboarded speaker.
                if (status == ConnectionState.CONNECTED && speaker != null) {
                    settingsNavigator.openFragment(MultiRoomSetupFragment(),
                        "MultiRoomSetupFragment")
                }
                true
            }
            R.id.newGroupSpeaker -> {
                Logger3.debug("showNewGroupDialog")
                if (speaker != null) {
                    // The tag passed to addFragmentIfMissing names the dialog entry.
                    settingsNavigator.addFragmentIfMissing(NewGroupSpeakerDialogFragment().apply {
                        // The dialog reads the speaker from the "cadidate speaker" key. The key is
                        // spelled exactly as it stands here, and both sides must match.
                        arguments =
                            bundleOf("cadidate speaker" to speaker)
                    },
                        "NewSpeakerGroupWarningDialogFragment")
                }
                true
            }
            R.id.forgetSpeaker -> {
                Logger3.debug("onForgetSpeakerButtonClicked")
                if (speaker != null) {
                    settingsNavigator.addFragmentIfMissing(ForgetSpeakerConfirmationDialogFragment().apply {
                        // The speaker is passed as a Parcelable under "args_device".
                        arguments = Bundle().apply { putParcelable("args_device", speaker) }
                    }, "ForgetSpeakerConfirmationDialogFragment")
                }
                true
            }
            R.id.resetWiFi -> {
                // Resetting Wi-Fi needs both an onboarded speaker and a connected status.
                if (speaker != null && status == ConnectionState.CONNECTED) {
                    // setNetworkProfile runs in viewModelScope, so it is cancelled when the view
                    // model is cleared.
                    viewModel.viewModelScope.launch { viewModel.setNetworkProfile() }
                }
                true
            }
            else -> {
                // Returning false leaves the click for other handling.
                false
            }
        }
    }
}
