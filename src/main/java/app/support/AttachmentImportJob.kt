/*
 * Runs AttachmentCopyJob on the IO dispatcher and turns any exception it throws, such as the
 * size-limit or invalid-name errors, into a Failure state under fileName, marked deletable.
 */
package app.support

import android.net.Uri
import app.support.model.Failure
import app.support.model.SupportFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AttachmentImportJob(
    private val uri: Uri,
    private val viewModel: SupportViewModel,
    private val state: SupportFile,
    private val fileName: String
) {
    suspend operator fun invoke() {
        try {
            withContext(Dispatchers.IO) {
                AttachmentCopyJob(uri, viewModel, state, fileName).invoke()
            }
        } catch (e: Exception) {
            // The original state is copied, so its type stays as it was passed in.
            viewModel.upsertAttachment(
                state.copy(
                    preparationState = Failure(fileName, e), deletable = true
                )
            )
        }
    }
}
