/*
 * Tells the user the profile limit has been reached, offering only an OK label and taking no
 * action on confirm. onCreateDialog takes the base dialog and makes it non-cancelable. The
 * companion show and hide find the instance by TAG, so calling show again while one is attached
 * adds nothing.
 */
package app.eq.profile

import android.app.Dialog
import android.os.Bundle
import app.ui4.MessageDialogFragment
import com.dravovex.connect.R

class MaxProfilesDialog : MessageDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Both calls are needed: setCancelable on the fragment blocks the back press, and
        // setCanceledOnTouchOutside on the dialog blocks outside taps.
        setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    override fun getPositiveLabel(): String {
        return getString(R.string.ok_label)
    }

    override fun getMessage(): CharSequence {
        return getString(R.string.setting_eq_profile_add_max_message)
    }

    override fun getTitle(): CharSequence {
        return getString(R.string.setting_eq_profile_add_max_title)
    }

    override fun onConfirmed() {
    }

    companion object {

        val TAG: String = MaxProfilesDialog::class.java.name

        fun show(fragmentManager: androidx.fragment.app.FragmentManager) {
            if (fragmentManager.findFragmentByTag(TAG) == null) MaxProfilesDialog().show(fragmentManager, TAG)
        }

        fun hide(fragmentManager: androidx.fragment.app.FragmentManager) {
            (fragmentManager.findFragmentByTag(TAG) as? androidx.fragment.app.DialogFragment)?.dismiss()
        }
    }
}
