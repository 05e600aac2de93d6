package app.dialogs

import androidx.fragment.app.FragmentManager
import app.ui4.MessageDialogFragment
import com.dravovex.connect.R

/**
 * Tells what an alarm can play: the speaker's default sound or a station or track chosen from the
 * music services.
 */
class InfoDialogFragment : MessageDialogFragment() {
    override fun getTitle(): CharSequence = getString(R.string.alarm_sound_info)

    override fun getMessage(): CharSequence = getString(R.string.alarm_sound_info_message)

    override fun onConfirmed() {}

    companion object {
        fun show(fragmentManager: FragmentManager) {
            if (fragmentManager.findFragmentByTag("InfoDialogFragment") == null) {
                InfoDialogFragment().show(fragmentManager, "InfoDialogFragment")
            }
        }
    }
}
