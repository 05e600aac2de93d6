/*
 * Copies the content behind a Uri into the view model's temp directory, publishing each stage as a
 * SupportFile update through upsertAttachment: DownloadProgress while copying, then FileReady
 * marked deletable. The size-limit and name checks throw instead of publishing, so the caller
 * records any failure.
 */
package app.support

import android.net.Uri
import android.provider.OpenableColumns
import app.support.model.DownloadProgress
import app.support.model.FileReady
import app.support.model.SupportFile
import app.support.model.UserAttachment
import com.dravovex.connect.settings.support.exceptions.TooBigAttachmentsException
import logging.Logger
import java.io.File

class AttachmentCopyJob(
    private val uri: Uri,
    private val viewModel: SupportViewModel,
    private val state: SupportFile,
    private val fileName: String
) {
    suspend operator fun invoke() {
        val context = viewModel.application
        // Falls back to fileName with size -1, meaning unknown, when there is no cursor, no row,
        // or a column read throws; columns 0 and 1 follow the projection order.
        val (name, size) = context.contentResolver.query(
            uri, arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE), null, null, null
        )?.use {
            try {
                if (it.moveToFirst()) {
                    return@use it.getString(0) to it.getLong(1)
                }
            } catch (e: Exception) {
            }

            fileName to -1L
        } ?: (fileName to -1L)
        Logger.log("Queried file attributes name $name size $size")

        val attachmentsSize = viewModel.getAttachmentsTotalSize()

        // Example: 20,000,000 bytes already attached plus a 1,000,000-byte file gives 21,000,000,
        // which is over 20,971,520, so the job throws before publishing anything.
        if (attachmentsSize + size > 20971520L) {
            throw TooBigAttachmentsException("Attachments exceeded limit 20971520 bytes")
        }

        // uuid is the text after name's last dot, or all of name when it has no dot.
        val uuid = name.substringAfterLast(".")
        viewModel.upsertAttachment(
            state.copy(
                type = UserAttachment(uuid),
                preparationState = DownloadProgress(name, if (size == -1L) null else 0)
            )
        )

        // Keeps only the last path segment of name and requires it to resolve directly inside
        // tempDir; an empty name or '..' throws.
        val attachment = File(viewModel.tempDir, File(name).name)
        val attachmentDir = attachment.absoluteFile.parentFile?.canonicalFile
        if (attachment.name.isEmpty() || attachment.canonicalFile.parentFile != attachmentDir) {
            throw IllegalArgumentException("Invalid attachment name: $name")
        }
        if (attachment.exists()) {
            attachment.delete()
            attachment.createNewFile()
        }

        // When the resolver returns no stream, the copy is skipped.
        context.contentResolver.openInputStream(uri)?.use { inputStream ->
            attachment.outputStream().use { outputStream ->
                val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
                var len: Int
                var saved = 0L

                while (inputStream.read(buffer).also { i -> len = i } >= 0) {
                    outputStream.write(buffer, 0, len)
                    saved += len.toLong()

                    // Progress is only reported when the provider told us the size
                    if (size != -1L) {
                        // Example: 512 of 2048 bytes saved posts (100 * 512) / 2048 = 25.
                        viewModel.upsertAttachment(
                            state.copy(
                                type = UserAttachment(uuid),
                                preparationState = DownloadProgress(
                                    name, ((100 * saved) / size).toInt()
                                )
                            )
                        )
                    }
                }

                outputStream.flush()
            }
        }

        viewModel.upsertAttachment(
            state.copy(
                type = UserAttachment(uuid),
                preparationState = FileReady(attachment),
                deletable = true
            )
        )
    }
}
