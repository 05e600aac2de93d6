/*
 * Keeps a device play queue in step with the app: it adds tracks and folders, clears or replaces
 * the queue, and moves or removes entries. Adds and clears become WorkManager requests chained
 * under one unique work name. Replace, move and remove call the playlist API directly, with up to
 * three attempts. queueState merges refreshes from the device subscription with locally emitted
 * edits, so observers see a change before the device confirms it. cachedCount holds the queue size
 * until a clear, a replace or a subscription restart sets it back to null.
 */
package playqueue

import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.Operation
import androidx.work.WorkManager
import androidx.work.await
import app.api.ApiClient
import playback.source.ContainerTrackSource
import com.dravovex.connect.mediabrowser.isPlayableAudio
import com.dravovex.connect.player.playqueue.model.PlayQueueTaskRequest
import com.dravovex.connect.player.playqueue.model.ApiPlaylistClearArgs
import com.dravovex.connect.player.playqueue.model.ApiPlaylistMoveItemsArgs
import com.dravovex.connect.player.playqueue.model.ApiPlaylistRemoveItemsArgs
import com.dravovex.streamunlimitedapi.model.ApiEventSubscribe
import com.dravovex.streamunlimitedapi.model.ApiRoles
import com.dravovex.streamunlimitedapi.model.ApiRolesType
import com.dravovex.streamunlimitedapi.model.SubscribeType
import com.dravovex.streamunlimitedapi.model.base.PlaylistsPaths
import com.dravovex.streamunlimitedapi.model.playqueue.ApiPlayQueueAddExternalItemsArgs
import com.dravovex.streamunlimitedapi.model.playqueue.ApiPlayQueueAddMode
import com.dravovex.streamunlimitedapi.model.playqueue.ExternalItem
import app.events.ApiContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flattenMerge
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import logging.Logger
import playerstate.fetchPlayQueueSize
import queue.AddResult
import app.playqueue2.PlayQueueCache
import queuework.addDirectoryRequest
import queuework.clearQueueRequest
import app.playqueue.PlayQueueRequests
import app.result2.Ok
import app.result2.Result
import app.result2.get
import workrequests.addItemRequest
import workrequests.playDirectoryRequest

class PlayQueueManager(
    private val workManager: WorkManager,
    internal val sessionApi: ApiClient,
    apiContext: ApiContext
) {

    /**
     * Playable audio is enqueued and awaited, returning ADDED; anything else with a type other
     * than container returns UNKNOWN_ITEM; containers and untyped roles go through the folder path
     * and return IN_PROGRESS; a thrown exception returns FAILED.
     */
    suspend fun addItem(roles: ApiRoles, clearQueue: Boolean, mode: ApiPlayQueueAddMode): AddResult {
        if (roles.isPlayableAudio) {
            try {
                val workRequest = addItemRequest(
                    PlayQueueTaskRequest.AddItem(
                        PlayQueueTaskRequest.PLAY_QUEUE,
                        roles,
                        mode
                    ), sessionApi.objectMapper
                )
                // Awaiting the Operation waits only until WorkManager has taken the request, not
                // until the worker has run it.
                enqueueRequest(workRequest, clearQueue).await()
                return AddResult.ADDED
            } catch (e: Exception) {
                Logger.error(e, "Failed to add song to queue")
                return AddResult.FAILED
            }
        }
        // A null type is not rejected here, so it falls through to the folder path below.
        if (roles.type != null && roles.type != ApiRolesType.container) {
            return AddResult.UNKNOWN_ITEM
        }
        try {
            val workRequest = addDirectoryRequest(
                PlayQueueTaskRequest.AddDirectory(
                    PlayQueueTaskRequest.PLAY_QUEUE,
                    roles,
                    arrayOf(
                        ApiPlayQueueAddMode.APPEND,
                        ApiPlayQueueAddMode.NOW
                    ).let {
                        // Folders accept only APPEND or NOW; for example, any other mode passed in
                        // is turned into APPEND.
                        when (mode) {
                            in it -> mode
                            else -> ApiPlayQueueAddMode.APPEND
                        }
                    }
                )
            )
            // The Operation is not awaited, so IN_PROGRESS returns as soon as the request has been
            // handed to WorkManager.
            enqueueRequest(workRequest, clearQueue)
            return AddResult.IN_PROGRESS
        } catch (e: Exception) {
            Logger.error(e, "Failed to add directory to queue")
            return AddResult.FAILED
        }
    }

    suspend fun clearQueue() {
        try {
            val workRequest = clearQueueRequest()
            enqueueRequest(workRequest, true).await()
            // The cache is reset once the clear is enqueued, even though the worker performs the
            // clear later.
            cachedCount = null
        } catch (e: Exception) {
            // A failure is logged at debug level and swallowed, so the caller gets no sign that
            // the clear did not happen.
            Logger.debug(e, "Failed to clear queue")
        }
    }

    // All queue requests share one unique work name so they run in order; clearing
    // cancels what is pending and puts a clear request in front of the new one.
    suspend fun enqueueRequest(workRequest: OneTimeWorkRequest, clearQueue: Boolean): Operation {
        if (!clearQueue) {
            // APPEND_OR_REPLACE queues this request behind any pending one; if the previous chain
            // failed or was cancelled, it starts a fresh chain instead.
            return workManager.enqueueUniqueWork(
                "playQueueRequestsWorkTag",
                ExistingWorkPolicy.APPEND_OR_REPLACE,
                workRequest
            )
        }
        // The cancel is awaited first, so the clear-then-request chain below does not attach to
        // work that is still being cancelled.
        workManager.cancelUniqueWork("playQueueRequestsWorkTag").await()
        return workManager.beginUniqueWork(
            "playQueueRequestsWorkTag",
            ExistingWorkPolicy.APPEND_OR_REPLACE,
            clearQueueRequest()
        ).then(workRequest).enqueue()
    }

    /**
     * The clear is sent directly, with up to three attempts, rather than through WorkManager; the
     * function returns the new queue size.
     */
    suspend fun replaceQueue(items: List<ExternalItem>): Result<Int?, Throwable> {
        PlayQueueRequests.sendWithRetries(
            sessionApi,
            PlaylistsPaths.playlistClear,
            ApiPlaylistClearArgs(0),
            3
        )
        // This reset makes the loadCount call below fetch the size again instead of returning a
        // figure from before the clear.
        cachedCount = null
        return when {
            items.isEmpty() -> withContext(Dispatchers.Default) {
                // With no items to add, the freshly fetched size is returned, and a null size
                // throws from the !! operator.
                Ok(loadCount()!!)
            }

            else -> {
                PlayQueueRequests.addExternalItems(
                    sessionApi,
                    ApiPlayQueueAddExternalItemsArgs(
                        0,
                        items,
                        ApiPlayQueueAddMode.NOW.rawValue
                    )
                )
                // The size comes straight from the device here and is not stored in cachedCount.
                fetchPlayQueueSize(sessionApi)
            }
        }
    }

    /**
     * Indices refer to current positions; for example, items [a,b,c,d] with set {1,3} show as
     * [a,c] at once, and the device request is sent even when no local state exists.
     */
    suspend fun removeItems(set: Set<Int>) {
        queueState.value?.let { state ->
            state.items?.let {
                val filterIndexed = it.filterIndexed { index, _ ->
                    !set.contains(index)
                }
                // This emitted copy reaches queueState through the merge below, until the next
                // subscription refresh replaces it.
                queueRequests.emit(
                    state.copy(items = filterIndexed)
                )
            }
        }
        PlayQueueRequests.sendWithRetries(
            sessionApi,
            PlaylistsPaths.playlistRemoveItems,
            ApiPlaylistRemoveItemsArgs(0, set),
            3
        )
    }

    suspend fun playDirectory(
        directory: ContainerTrackSource,
        clearQueue: Boolean
    ): Boolean {
        try {
            val playDirectory = directory.toPlayDirectory()
            Logger.info("Play directory requested: %s", playDirectory)
            val workRequest = playDirectoryRequest(
                playDirectory,
                sessionApi.baseUrl,
                sessionApi.objectMapper
            )
            enqueueRequest(workRequest, clearQueue)
            return true
        } catch (e: Exception) {
            Logger.error(e, "Failed to add Directory to queue")
            return false
        }
    }

    /**
     * The size is fetched once and reused until the queue subscription starts again or
     * replaceQueue clears the queue, either of which resets cachedCount.
     */
    suspend fun loadCount(): Int? {
        if (cachedCount == null) {
            // A null size leaves cachedCount null, so the next call tries the fetch again.
            cachedCount = withContext(Dispatchers.IO) {
                fetchPlayQueueSize(sessionApi)
            }.get()
        }
        return cachedCount
    }

    /**
     * newIndex applies after the removal; for example, [a,b,c,d] moved from 0 to 2 gives
     * [b,c,a,d]. An out-of-range index throws before the device request is sent.
     */
    suspend fun moveItem(oldIndex: Int, newIndex: Int) {
        queueState.value?.let { state ->
            state.items?.let {
                queueRequests.emit(
                    state.copy(
                        items = it.toMutableList().apply {
                            add(newIndex, removeAt(oldIndex))
                        }
                    )
                )
            }
        }
        PlayQueueRequests.sendWithRetries(
            sessionApi, PlaylistsPaths.playlistMoveItems, ApiPlaylistMoveItemsArgs(
                0,
                listOf(oldIndex),
                newIndex
            ),
            3
        )
    }

    private var cachedCount: Int? = null

    // Local edits are pushed here so the UI updates before the device confirms them.
    private val queueRequests = MutableSharedFlow<PlayQueueCache>()
    /**
     * Each subscription event rebuilds the cache through RefreshQueueCache, and mapLatest cancels
     * a refresh still running when a newer event arrives. flattenMerge interleaves those results
     * with local edits, so the latest value from either source wins. The upstream stays active for
     * 5 seconds after the last collector leaves, and the value starts as null.
     */
    private val queueState: StateFlow<PlayQueueCache?> = flowOf(
        apiContext.subscribe(
            ApiEventSubscribe(PlaylistsPaths.playQueue, SubscribeType.rows)
        )
            .mapLatest { coroutineScope { RefreshQueueCache(sessionApi)(this) }.get() }
            .onStart { cachedCount = null },
        queueRequests
    ).flattenMerge().stateIn(MainScope(), SharingStarted.WhileSubscribed(5000), null)

    init {
        // Property initializers run in the order they are written, so this runs after the
        // subscription flow above has been built.
        apiContext.startJobs()
    }

    /**
     * This is the read-only view for observers; edits reach it only through the methods above.
     */
    val queueStateFlow: StateFlow<PlayQueueCache?> = queueState
}
