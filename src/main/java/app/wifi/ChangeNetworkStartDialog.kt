package app.wifi

import android.content.Context
import androidx.fragment.app.FragmentManager
import app.speaker2.SpeakerInfoFragment
import app.ui4.ConfirmDialogFragment
import com.dravovex.connect.R

class ChangeNetworkStartDialog : ConfirmDialogFragment() {
	var callback: SpeakerInfoFragment? = null

	override fun getMessageRes(): Int {
		return R.string.change_network_start_dialog_message
	}

	override fun getTitleRes(): Int {
		return R.string.change_network_start_dialog_title
	}

	override fun onConfirmed() {
		// A null callback makes confirming a no-op.
		callback?.apply {
			// The network dialog is attached to the caller's child fragment manager
			ChangeNetworkDialog.show((this as SpeakerInfoFragment).childFragmentManager)
		}
	}

	override fun onAttach(context: Context) {
		super.onAttach(context)
		// Unlike ChangeNetworkDialog, a missing SpeakerInfoFragment is tolerated and leaves the
		// callback null.
		callback = (parentFragment as? SpeakerInfoFragment
			?: activity as? SpeakerInfoFragment)
	}

	companion object {
		fun show(fragmentManager: FragmentManager) {
			ChangeNetworkStartDialog().show(fragmentManager, "change_network_start_dialog")
		}
	}
}
