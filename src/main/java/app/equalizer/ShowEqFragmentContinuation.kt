/*
 * Turns a one-time delete event into a DeleteProfileDialog. It first resets the setup dialogs,
 * then shows the dialog with the event's profile stored in its argument bundle under
 * key_source_profile.
 */
package app.equalizer

import android.os.Bundle

import app.eq.profile.DeleteProfileDialog
import app.state.DeleteProfileEvent
import com.dravovex.connect.mediabrowser.OneTimeEvent
import com.dravovex.streamunlimitedapi.equalizer.model.EqProfile

class ShowEqFragmentContinuation(
    @JvmField
    val state: EqualizerFragment
) : suspend (OneTimeEvent<DeleteProfileEvent?>) -> Unit {
    override suspend fun invoke(value: OneTimeEvent<DeleteProfileEvent?>) {
        val deleteEvent = value.consume() ?: return Unit
        state.resetSetupDialogs(false)
        val fragmentManager = state.childFragmentManager
        val eqProfile: EqProfile = deleteEvent.profile
        val dialogFragment = fragmentManager.findFragmentByTag(DeleteProfileDialog.TAG)
        // The tag lookup comes first so that a repeated event does not stack a second dialog over
        // one that is already shown.
        if (dialogFragment == null) {
            val dialogFragment1 = DeleteProfileDialog()
            val bundle = Bundle()
            bundle.putParcelable("key_source_profile", eqProfile)
            dialogFragment1.setArguments(bundle)
            dialogFragment1.show(fragmentManager, DeleteProfileDialog.TAG)
        }
        return Unit
    }
}
