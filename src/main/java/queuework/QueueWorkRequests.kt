package queuework

import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.workDataOf
import com.dravovex.connect.player.playqueue.model.PlayQueueTaskRequest
import com.dravovex.connect.player.workers.AddDirectoryToQueueWorker
import com.dravovex.connect.player.workers.ClearQueueWorker

/**
 * The work that pages through a directory and appends its rows to the queue; the worker reads the
 * directory by its path.
 */
fun addDirectoryRequest(request: PlayQueueTaskRequest.AddDirectory): OneTimeWorkRequest =
    OneTimeWorkRequestBuilder<AddDirectoryToQueueWorker>()
        .setInputData(
            workDataOf(
                AddDirectoryToQueueWorker.KEY_PLID to request.plid,
                AddDirectoryToQueueWorker.KEY_PATH_VALUE to request.directoryRoles.path?.path,
                AddDirectoryToQueueWorker.KEY_DIRECTORY_TITLE to request.directoryRoles.title,
                "MODE" to request.mode.rawValue,
            )
        )
        .addTag("AddDirectoryToPlayQueue")
        .build()

/** The work that empties the play queue. */
fun clearQueueRequest(): OneTimeWorkRequest =
    OneTimeWorkRequestBuilder<ClearQueueWorker>()
        .setInputData(workDataOf("PLID" to PlayQueueTaskRequest.PLAY_QUEUE))
        .build()
