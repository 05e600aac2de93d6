/*
 * Publishes the given state first, then asks AppHelpers.loadLogFiles to produce a log file in
 * tempDir, named from the app name, "_logs_" and the current local date-time with a .kef suffix.
 */
package app.support

import app.collections.util.AppHelpers
import app.support.model.FileReady
import app.support.model.SupportFile
import com.dravovex.connect.R
import java.time.LocalDateTime

class ExportLogsJob(
    private val viewModel: SupportViewModel,
    private val state: SupportFile
) {

    suspend operator fun invoke() {
        viewModel.upsertAttachment(state)

        val logFile = AppHelpers.loadLogFiles(
            viewModel.tempDir,
            viewModel.application.getString(R.string.app_name)
                    + "_logs_"
                    + LocalDateTime.now() + ".kef"
        )

        // A null result leaves the first published state in place.
        if (logFile != null)
            viewModel.upsertAttachment(
                state.copy(preparationState = FileReady(logFile))
            )
    }
}
