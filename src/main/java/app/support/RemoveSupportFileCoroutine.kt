package app.support

import app.speaker4.Done
import app.speaker4.Error
import app.speaker4.LogFileFetcher
import app.speaker4.Progress
import app.support.model.DownloadProgress
import app.support.model.Failure
import app.support.model.FileReady
import app.support.model.SupportFile
import kotlinx.coroutines.flow.channelFlow

suspend fun SupportViewModel.removeSupportFile(item: SupportFile) {
    // The attachment is upserted before the log fetch starts.
    upsertAttachment(item)
    // collect suspends until the fetch flow completes.
    channelFlow { LogFileFetcher(firmwareRepository, tempDir).getLogFile(this) }.collect { event ->
        // Each step of the download replaces the attachment's state; a failure carries the
        // exception with no message of its own.
        when (event) {
            is Progress -> upsertAttachment(item.copy(preparationState = DownloadProgress(event.filename, event.progress)))
            is Done -> upsertAttachment(item.copy(preparationState = FileReady(event.file)))
            is Error -> upsertAttachment(item.copy(preparationState = Failure(null, event.cause)))
        }
    }
}
