/*
 * Shows the rename dialog (imported as EditProfileDialog) for a one-time rename event. The
 * dialog's argument bundle carries the profile and whether it runs in add-profile mode.
 */
package app.equalizer

import android.os.Bundle

import app.eq.profile.RenameProfileDialog as EditProfileDialog
import app.state.RenameProfileEvent
import com.dravovex.connect.mediabrowser.OneTimeEvent
import com.dravovex.streamunlimitedapi.equalizer.model.EqProfile
import com.dravovex.streamunlimitedapi.equalizer.model.isDefault

class ShowProfileDialogContinuation(
    @JvmField
    val fragment: EqualizerFragment
) : suspend (OneTimeEvent<RenameProfileEvent?>) -> Unit {
    override suspend fun invoke(value: OneTimeEvent<RenameProfileEvent?>) {
        val editEvent = value.consume() ?: return Unit
        val eqProfile: EqProfile = editEvent.eqProfile
        // Setup dialogs are reset only for non-default profiles. For a default profile they stay
        // as they are.
        if (!eqProfile.isDefault()) {
            fragment.resetSetupDialogs(false)
        }
        val fragmentManager = fragment.childFragmentManager
        val dialogFragment = fragmentManager.findFragmentByTag(EditProfileDialog.TAG)
        // The dialog is created only when no fragment with its tag exists, so repeated events do
        // not open duplicates.
        if (dialogFragment == null) {
            val dialogFragment1 = EditProfileDialog()
            val bundle = Bundle()
            bundle.putParcelable("key_source_profile", eqProfile)
            bundle.putBoolean("add_profile_mode", editEvent.isAddProfileMode)
            dialogFragment1.setArguments(bundle)
            dialogFragment1.show(fragmentManager, EditProfileDialog.TAG)
        }
        return Unit
    }
}
