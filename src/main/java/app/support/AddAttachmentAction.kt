package app.support

import app.compose2.hideKeyboard
import app.feedback.AttachFileDialog
import com.dravovex.connect.databinding.FilterFormBinding

/**
 * Opens the attachment dialog. actionKind 0 hides the keyboard from the login section's button,
 * and any other value uses the issue report's button.
 */
class AddAttachmentAction(
    private val binding: FilterFormBinding,
    private val fragment: SupportContactFragment,
    private val actionKind: Int): () -> Unit {

    fun openAttachmentPicker() {
        when(actionKind) {
            0 -> {
                binding.filesAttachmentLogin.addAttachment.hideKeyboard()
                AttachFileDialog.show(fragment.childFragmentManager)
            }
            else -> {
                binding.filesAttachment.addAttachment.hideKeyboard()
                AttachFileDialog.show(fragment.childFragmentManager)
            }
        }
    }

    /**
     * Lets an instance serve as a () -> Unit callback.
     */
    override fun invoke() =
        openAttachmentPicker()

}
