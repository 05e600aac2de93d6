/*
 * Turns each OneTimeEvent<Boolean> into a registration prompt update. Only when consuming the
 * event yields true does it pass the owner's registrationPromptUpdater value and parent fragment
 * manager, with true, to RegisterPromptDialogFragment.
 */
package app.brarivia

import app.registration.RegisterPromptDialogFragment
import com.dravovex.connect.mediabrowser.OneTimeEvent
import kotlinx.coroutines.flow.FlowCollector

class ChromecastActivationCollector(
    private val owner: BrariViaFragment
) : FlowCollector<OneTimeEvent<Boolean>> {

    override suspend fun emit(value: OneTimeEvent<Boolean>) {
        if (value.consume() == true) {
            RegisterPromptDialogFragment.updateRegistrationPrompt(owner.registrationPromptUpdater.value, owner.parentFragmentManager, true)
        }
    }
}
