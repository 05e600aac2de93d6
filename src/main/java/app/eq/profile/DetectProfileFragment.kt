/*
 * Shows a message dialog that names a profile taken from the fragment's arguments, and confirming
 * it does nothing. The companion keeps at most one instance per fragment manager by using the
 * class name as the tag, and it dismisses whichever dialog currently holds that tag.
 */
package app.eq.profile

import app.ui4.MessageDialogFragment
import com.dravovex.connect.R

class DetectProfileFragment : MessageDialogFragment() {
    override fun getTitle(): CharSequence = getString(R.string.detect_profile_title)

    override fun getMessage(): CharSequence = getString(R.string.detect_profile_message, profileName)

    override fun onConfirmed() {}

    /**
     * The name is empty if the fragment has no arguments at all.
     */
    private val profileName: String by lazy { arguments?.getString("profile_name").orEmpty() }

    companion object {
        val TAG: String = DetectProfileFragment::class.java.name

        fun show(fragmentManager: androidx.fragment.app.FragmentManager) {
            // A second call does nothing while a fragment with this tag is still in the manager,
            // so the dialog is never stacked.
            if (fragmentManager.findFragmentByTag(TAG) == null) DetectProfileFragment().show(fragmentManager, TAG)
        }

        fun dismiss(fragmentManager: androidx.fragment.app.FragmentManager) {
            (fragmentManager.findFragmentByTag(TAG) as? androidx.fragment.app.DialogFragment)?.dismiss()
        }
    }
}
