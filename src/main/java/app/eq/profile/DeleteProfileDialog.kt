/*
 * Asks the user to confirm deleting the equalizer profile stored in the arguments under
 * "key_source_profile". On confirmation it launches deleteProfile in the shared view model's
 * scope. The MessageDialogFragment overrides supply the title, the message built from the profile
 * name, and the button labels.
 */
package app.eq.profile

import androidx.lifecycle.viewModelScope
import app.equalizer.EqViewModel
import app.equalizer.EqualizerFragment
import com.dravovex.streamunlimitedapi.equalizer.model.EqProfile
import com.dravovex.connect.R
import app.ui4.MessageDialogFragment
import kotlinx.coroutines.launch

class DeleteProfileDialog : MessageDialogFragment() {

    /**
     * The dialog is shown as a child of the EQ screen and shares that screen's view model.
     */
    val viewModel: EqViewModel by lazy { (requireParentFragment() as EqualizerFragment).viewModel }

    override fun getNegativeLabel(): String {
        return getString(R.string.cancel_label)
    }

    override fun getPositiveLabel(): String {
        return getString(R.string.delete_profile_confirm)
    }

    override fun getMessage(): CharSequence {
        val sourceProfile = arguments?.getParcelable<EqProfile>("key_source_profile") as? EqProfile
        // When no profile argument is present, the format string receives null in place of the
        // name.
        return getString(R.string.delete_profile_message, *arrayOf(sourceProfile?.profileName))
    }

    override fun getTitle(): CharSequence {
        return getString(R.string.delete_profile)
    }

    override fun onConfirmed() {
        val sourceProfile = arguments?.getParcelable<EqProfile>("key_source_profile") as? EqProfile
        // Without a profile argument, confirming does nothing.
        if (sourceProfile != null) {
            val vm = viewModel
            // The view model's scope outlives the dialog, so the deletion keeps running after the
            // dialog closes.
            vm.viewModelScope.launch {
                vm.deleteProfile(sourceProfile)
            }
        }
    }

    companion object {

        val TAG: String = DeleteProfileDialog::class.java.name

        fun show(fragmentManager: androidx.fragment.app.FragmentManager) {
            // The tag lookup keeps repeated calls from stacking several copies.
            if (fragmentManager.findFragmentByTag(TAG) == null) DeleteProfileDialog().show(fragmentManager, TAG)
        }

        fun dismissDialog(fragmentManager: androidx.fragment.app.FragmentManager) {
            (fragmentManager.findFragmentByTag(TAG) as? androidx.fragment.app.DialogFragment)?.dismiss()
        }
    }
}
