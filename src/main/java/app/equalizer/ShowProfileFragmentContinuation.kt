/*
 * Handles a one-time profile event by resetting the setup dialogs with true. It then opens a
 * DetectProfileFragment (imported as PromptDialog) that receives the profile under
 * key_source_profile.
 */
package app.equalizer

import android.os.Bundle

import app.eq.profile.DetectProfileFragment as PromptDialog
import com.dravovex.connect.mediabrowser.OneTimeEvent
import com.dravovex.streamunlimitedapi.equalizer.model.EqProfile

class ShowProfileFragmentContinuation(
    @JvmField
    val parent: EqualizerFragment
) : suspend (OneTimeEvent<EqProfile?>) -> Unit {
    override suspend fun invoke(value: OneTimeEvent<EqProfile?>) {
        val saveEvent = value.consume() ?: return Unit
        parent.resetSetupDialogs(true)
        val fragmentManager = parent.childFragmentManager
        val eqProfile = saveEvent
        val dialogFragment = fragmentManager.findFragmentByTag(PromptDialog.TAG)
        // Creation is skipped when a fragment with this tag already exists, so a repeated event
        // does not add a duplicate.
        if (dialogFragment == null) {
            val dialogFragment1 = PromptDialog()
            val bundle = Bundle()
            bundle.putParcelable("key_source_profile", eqProfile)
            dialogFragment1.setArguments(bundle)
            dialogFragment1.show(fragmentManager, PromptDialog.TAG)
        }
        return Unit
    }
}
