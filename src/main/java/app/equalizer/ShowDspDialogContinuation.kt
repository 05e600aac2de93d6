/*
 * Reacts to a one-time Boolean event. True resets the setup dialogs and shows the profile-type
 * chooser, and false or null dismisses it.
 */
package app.equalizer

import app.eq.profile.ChooseProfileTypeDialog
import com.dravovex.connect.mediabrowser.OneTimeEvent

class ShowDspDialogContinuation(
    @JvmField
    val test: EqualizerFragment
) : suspend (OneTimeEvent<Boolean?>) -> Unit {
    override suspend fun invoke(value: OneTimeEvent<Boolean?>) {
        // When consume() yields null, the call ends without touching any dialog.
        val event = value.consume() ?: return Unit
        if (event == true) {
            test.resetSetupDialogs(true)
            val fragmentManager = test.childFragmentManager

            ChooseProfileTypeDialog.show(fragmentManager)
        } else {
            val fragmentManager = test.childFragmentManager
            ChooseProfileTypeDialog.dismiss(fragmentManager)
        }
        return Unit
    }
}
