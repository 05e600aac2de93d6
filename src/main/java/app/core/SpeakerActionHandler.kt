/*
 * Turns taps on multi-room rows into actions for the MultiRoomSetupFragment it is built with. Mode
 * 0 handles row selection by asking the view model to remove a follower from the group or add an
 * available speaker to it; any other mode opens the speaker's info screen through the parent
 * fragment.
 */
package app.core

import app.multiroom.AvailableSpeaker
import app.multiroom.SpeakerGroupFollower
import app.multiroom.PromptState
import app.multiroom.SpeakerItem
import app.settings2.DialogHost
import app.speaker2.SpeakerInfoFragment
import timber.log.Timber

internal class SpeakerActionHandler(
    private val view: MultiRoomSetupFragment,
    private val mode: Int
) : (SpeakerItem) -> Unit {

  override fun invoke(speakerItem: SpeakerItem) {
    when (mode) {
      // Header and connected items match neither check and are ignored.
      0 -> {
        speakerItem.let {
          if (it is SpeakerGroupFollower) {
            view.viewModel.onRemoveSpeakerFromGroup(it.followerNode)
          }
          if (it is AvailableSpeaker) {
            view.viewModel.onAddSpeakerToGroup(it.availableNode)
          }
          Unit
        }
      }
      else -> {
        // The cast throws for any item that is not a PromptState; the adapter sends only follower
        // and connected items here.
        val item = speakerItem as PromptState
        val navigator = view.parentFragment as? DialogHost
        // Without a DialogHost parent nothing opens and only an error is logged.
        if (navigator == null) {
          Timber.e("Cannot show info, No SettingsNavigator")
        } else {
          navigator.openFragment(
              fragment = SpeakerInfoFragment.createInstance(
                  speaker = item.device,
                  fromSpeakerSelection = false
              ), tag = "SpeakerInfoFragment"
          )
        }
      }
    }
  }
}
