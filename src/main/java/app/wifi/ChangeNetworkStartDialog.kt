package app.wifi

import android.content.Context
import app.speaker2.SpeakerInfoFragment
import app.ui4.ConfirmDialogFragment
import com.dravovex.connect.R

class ChangeNetworkStartDialog : ConfirmDialogFragment() {
	var callback: SpeakerItem? = null

	override fun getMessageRes(): Int {
		return R.string.change_network_start_dialog_message
	}

	override fun getTitleRes(): Int {
		return R.string.change_network_start_dialog_title
	}

	override fun onConfirmed() {
		// A null callback makes confirming a no-op. Any non-null callback must be a
		// SpeakerInfoFragment, or the cast throws.
		callback?.apply {
			// The network dialog is attached to the caller's child fragment manager
			ChangeNetworkDialog.show((this as SpeakerInfoFragment).childFragmentManager)
		}
	}

	override fun onAttach(context: Context) {
		super.onAttach(context)
		// Unlike ChangeNetworkDialog, a missing SpeakerItem is tolerated and leaves the callback
		// null.
		callback = (parentFragment as? SpeakerItem
			?: activity as? SpeakerItem)
	}

	companion object
}
