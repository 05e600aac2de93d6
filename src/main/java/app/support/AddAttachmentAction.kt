package app.support

import app.compose2.hideKeyboard
import app.feedback.AttachFileDialog
import app.ui.binding.FilterFormBinding

/**
 * Opens the attachment dialog. actionKind 0 hides the keyboard from row one's button, and any
 * other value uses row two's button.
 */
class AddAttachmentAction(
    private val binding: FilterFormBinding,
    private val fragment: SupportFragment,
    private val actionKind: Int): () -> Unit {

    fun openAttachmentPicker() {
        when(actionKind) {
            0 -> {
                binding.attachmentsRowOne.addAttachment.hideKeyboard()
                AttachFileDialog.show(fragment.childFragmentManager)
            }
            else -> {
                binding.attachmentsRowTwo.addAttachment.hideKeyboard()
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
