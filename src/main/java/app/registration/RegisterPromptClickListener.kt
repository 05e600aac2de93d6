/*
 * Records the user's answer to the registration prompt through the owning fragment's view model
 * when a dialog button is pressed.
 */
package app.registration

import android.content.DialogInterface
import app.compose2.ViewExtensions

// Button index: 0 = positive, 1 = negative, anything else = neutral.
class RegisterPromptClickListener(
    val owner: RegisterPromptDialogFragment,
    val buttonIndex: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // The branch follows buttonIndex, fixed at construction, not the which argument, so one
        // class serves all three buttons.
        when (buttonIndex) {
            0 -> {
                // Stored as not asked before leaving, so the prompt returns only after a set-up.
                owner.viewModel.updateRegistrationPrompt(RegisterPromptChoice.NOT_ASKED)
                ViewExtensions.openUrl(owner.requireContext(), "http://www.product-site.example/pages/product-registration")
            }
            1 -> {
                owner.viewModel.updateRegistrationPrompt(RegisterPromptChoice.NEVER)
            }
            else -> {
                owner.viewModel.updateRegistrationPrompt(RegisterPromptChoice.LATER)
            }
        }
    }
}
