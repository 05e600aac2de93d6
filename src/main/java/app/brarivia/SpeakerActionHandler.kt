/*
 * Bridges the list adapter's row callbacks to the speaker view model. While any row is connecting,
 * new taps are ignored. A selection is forwarded to the view model with the parent fragment as
 * navigator. An info request returns a function that, given the tapped view, shows the info screen
 * or an options menu.
 */
package app.brarivia

import android.view.View
import android.widget.PopupMenu
import app.ui.binding.BrariViaBinding
import app.ui.helpers2.DeviceInfoHelpers
import com.dravovex.connect.R
import app.settings2.SettingsNavigator
import app.speakers.SpeakerOption
import timber.log.Timber

class SpeakerActionHandler(
    val binding: BrariViaBinding,
    val fragment: BrariViaFragment,
    val kind: Int
) : (SpeakerOption) -> Any {

    /**
     * Kinds 0 and 1 both select the speaker and return Unit. Any other kind returns the result of
     * the info request.
     */
    override fun invoke(speaker: SpeakerOption): Any = when (kind) {
        0 -> {
            handleSpeakerSelected(speaker)
            Unit
        }
        1 -> {
            handleSpeakerSelected(speaker)
            Unit
        }
        else -> handleSpeakerInfoRequested(speaker)
    }

    fun handleSpeakerSelected(selectedSpeaker: SpeakerOption) {
        // Reads the connecting flag from the adapter currently set on the list, so a tap made
        // during a connection attempt does nothing.
        val isConnecting = (binding.speakersOnNetworkList.adapter as SpeakersOnNetworkListAdapter).hasConnectingSpeaker()
        if (!isConnecting) {
            val index = BrariViaFragment.DEFAULT_INDEX
            // The parent fragment must implement SettingsNavigator. Any other parent makes this
            // cast throw.
            fragment.getSpeakerViewModel().handleSpeakerSelected(fragment.parentFragment as SettingsNavigator, selectedSpeaker)
        }
    }

    private fun handleSpeakerInfoRequested(speaker: SpeakerOption): Any {
        val isConnecting = (binding.speakersOnNetworkList.adapter as SpeakersOnNetworkListAdapter).hasConnectingSpeaker()
        if (isConnecting) {
            // While a speaker is connecting, this returns the kind-0 launcher, whose call only
            // returns Unit, in place of the anchor function.
            return ChromecastOnboardingLauncher.noOpClick
        }
        val index = BrariViaFragment.DEFAULT_INDEX
        val viewModel = fragment.getSpeakerViewModel()
        val navigator = fragment.parentFragment as SettingsNavigator
        Timber.d("onSpeakerInfoRequested: $speaker")
        // The menu or info screen opens only when the caller later invokes this with the view to
        // anchor the menu to.
        return { anchor: View -> showSpeakerOptions(anchor, viewModel, navigator, speaker) }
    }

    /**
     * A speaker with more options offers them in a menu at the tapped [anchor]; any other speaker
     * opens its info screen at once.
     */
    private fun showSpeakerOptions(anchor: View, viewModel: BrariViaViewModel, navigator: SettingsNavigator, speaker: SpeakerOption) {
        val device = speaker.onboardedSpeaker
        // A non-onboarded speaker, or one whose device info has no extra options, skips the menu.
        if (device == null || !DeviceInfoHelpers.toDeviceInfo(device).hasMoreOptions()) {
            viewModel.showSpeakerInfo(navigator, speaker)
            return
        }
        PopupMenu(anchor.context, anchor).apply {
            inflate(R.menu.speaker_options)
            setOnMenuItemClickListener(SpeakerMenuClickListener(viewModel, navigator, speaker))
        }.show()
    }
}
