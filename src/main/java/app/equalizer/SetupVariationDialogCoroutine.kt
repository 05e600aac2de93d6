/*
 * Handles a one-shot setup-variation event on EqualizerFragment. A present variation opens the
 * subwoofer setup dialog unless one is already shown under its tag. An empty Optional dismisses
 * the shown dialog, if there is one.
 */
package app.equalizer

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import app.state.SetupVariation
import com.dravovex.connect.mediabrowser.OneTimeEvent
import java.util.Optional

class SetupVariationDialogCoroutine(
    val fragment: EqualizerFragment
) : suspend (OneTimeEvent<Optional<SetupVariation>>) -> Unit {
    override suspend fun invoke(event: OneTimeEvent<Optional<SetupVariation>>) {
        val data: Optional<SetupVariation>? = event.consume()
        // A null result ends the call before any dialog is touched.
        if (data == null) { return }
        // Other setup dialogs are reset before either branch runs.
        fragment.resetSetupDialogs(false)
        if (data.isPresent) {
            val fragmentManager = fragment.childFragmentManager
            val variation: SetupVariation = data.get()
            // The tag lookup keeps a second setup dialog from being stacked on top of an open one.
            if (fragmentManager.findFragmentByTag("SubwooferSetupFragment") == null) {
                val subSetupFragment = SubSetupDialogFragment()
                val bundle = Bundle()
                // The dialog gets the variation as its enum name under the key setup_variation.
                bundle.putString("setup_variation", variation.name)
                subSetupFragment.arguments = bundle
                subSetupFragment.show(fragmentManager, "SubwooferSetupFragment")
            } else {
                // An already shown setup dialog is left as it is
                fragmentManager.findFragmentByTag("SubwooferSetupFragment") as DialogFragment
            }
        } else {
            val fragmentManager = fragment.childFragmentManager
            // If no fragment holds the tag, the cast yields null and nothing is dismissed.
            val shownDialog = fragmentManager.findFragmentByTag("SubwooferSetupFragment") as? DialogFragment
            shownDialog?.dismiss()
        }
    }

}
