/*
 * Checks each file's preparation state whenever a new attachment list arrives. Files that failed
 * with TooBigAttachmentsException are removed through the fragment's view model, and
 * SendReportTooBigDialog is shown. The full list goes to the SupportFileAdapter's submitList only
 * when no file failed that way.
 */
package app.support

import app.support.model.Failure
import app.support.model.SupportFile
import com.dravovex.connect.settings.support.exceptions.TooBigAttachmentsException
import nn.Logger3
import app.feedback.SendReportTooBigDialog

class AttachmentsRefreshCollector(private val viewModel: SupportFileAdapter, private val fragment: SupportContactFragment) {

    fun update(attachments: List<SupportFile>) {
        Logger3.info("Attach files update: $attachments")
        attachments.filter {
            when (val state = it.preparationState) {
                is Failure -> {
                    when(state.cause) {
                        is TooBigAttachmentsException -> true
                        else -> false
                    }
                }
                else -> false
            }
        }.toList().let {
            // Example: if one of three files is too big, that file is removed, the dialog shows,
            // and this call submits nothing.
            when (it.isNotEmpty()) {
                true -> {
                    it.forEach {
                        fragment.viewModel.removeAttachment(it)
                    }
                    SendReportTooBigDialog.show(fragment.childFragmentManager)
                }
                else -> try {
                    viewModel.submitList(attachments)
                } catch (err: Exception) {
                    Logger3.debug("Failed to set files. ${attachments.size}  $attachments")
                }
            }
        }
    }

}
