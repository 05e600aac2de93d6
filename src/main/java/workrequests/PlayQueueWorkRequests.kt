package workrequests

import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.workDataOf
import com.dravovex.connect.player.playqueue.model.PlayQueueTaskRequest
import com.dravovex.connect.player.workers.AddSongToQueueWorker
import com.dravovex.connect.player.workers.PlayDirectoryViaQueueWorker
import com.fasterxml.jackson.databind.ObjectMapper

/**
 * The work that adds one item; the speaker takes the item's roles as JSON text.
 */
fun addItemRequest(request: PlayQueueTaskRequest.AddItem, mapper: ObjectMapper): OneTimeWorkRequest =
    OneTimeWorkRequestBuilder<AddSongToQueueWorker>()
        .setInputData(
            workDataOf(
                "plid" to request.plid,
                "ITEM" to mapper.writeValueAsString(request.itemRoles),
                "MODE" to request.mode.rawValue,
            )
        )
        .build()

/**
 * The work that puts a whole directory in the queue and starts it at the chosen track. It reaches
 * the speaker at [baseUrl], the one the request was made for.
 */
fun playDirectoryRequest(request: PlayQueueTaskRequest.PlayDirectory, baseUrl: String, mapper: ObjectMapper): OneTimeWorkRequest =
    OneTimeWorkRequestBuilder<PlayDirectoryViaQueueWorker>()
        .setInputData(
            workDataOf(
                "BASE_URL" to baseUrl,
                "plid" to request.plid,
                "path" to request.directoryRoles.path?.path,
                "directory_title" to request.directoryRoles.title,
                "ITEM" to mapper.writeValueAsString(request.apiRow),
                "ITEM_PATH" to request.apiRow.path?.path,
                "ITEM_INDEX" to request.trackIndex,
                "shouldShuffle" to request.shuffle,
            )
        )
        .build()
