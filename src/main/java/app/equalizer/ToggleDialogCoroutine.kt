/*
 * Shows or hides the maximum-profiles dialog on EqualizerFragment, depending on the Boolean
 * carried by a one-shot event.
 */
package app.equalizer

import app.eq.profile.MaxProfilesDialog
import com.dravovex.connect.mediabrowser.OneTimeEvent

class ToggleDialogCoroutine(
    val fragment: EqualizerFragment
) : suspend (OneTimeEvent<Boolean>) -> Unit {
    override suspend fun invoke(event: OneTimeEvent<Boolean>) {
        val data: Boolean? = event.consume()
        if (data == null) { return }
        val shouldShow: Boolean = data
        fragment.resetSetupDialogs(false)
        // Either way, the setup dialogs have already been reset.
        if (shouldShow) {
            MaxProfilesDialog.show(fragment.childFragmentManager)
        } else {
            MaxProfilesDialog.hide(fragment.childFragmentManager)
        }
    }

}
