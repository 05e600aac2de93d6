package app.support

import app.brarivia.ConnectionFlowStep
import app.support.model.SupportFile

suspend fun SupportViewModel.removeSupportFile(item: SupportFile) {
    // The attachment is upserted before the log fetch starts.
    upsertAttachment(item)
    // collect suspends until the fetch flow completes.
    firmwareRepository.fetchLogFiles(tempDir).collect(ConnectionFlowStep(6, this@removeSupportFile, item))
}
