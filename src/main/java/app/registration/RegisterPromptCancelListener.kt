/*
 * Treats dismissing the registration prompt without pressing a button as choosing to be asked
 * later.
 */
package app.registration

import android.content.DialogInterface

class RegisterPromptCancelListener(
    val owner: RegisterPromptDialogFragment
) : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface?) {
        owner.viewModel.updateRegistrationPrompt(RegisterPromptChoice.LATER)
    }
}
