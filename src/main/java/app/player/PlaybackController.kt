/*
 * Drives a speaker's playback over ApiClient. Transport controls are posted to the control path
 * from background coroutines, play requests are built from ApiRoles or a PlaybackSource and sent
 * through the speaker's play logic, and queue additions go through PlayQueueManager. The player
 * state comes from the repository's play data, with a shared STOPPED value used whenever no data
 * is available. playNext and playAppend read that state to choose between starting fresh and
 * adding to the running queue. Control replies that need user interaction are posted as
 * InteractivePlayerEvent on the default EventBus.
 */
package app.player

import app.api.ApiClient
import app.audio.InteractivePlayerEvent
import app.audio.PlaybackMode
import app.audio.PlaybackStatus
import app.audio.PlayerControls
import app.audio.PlayerState
import app.common.JsonDeserializer2
import org.greenrobot.eventbus.EventBus as PostDispatcher
import app.speaker5.fetchActionReplyAction
import logging.Logger3
import app.result2.Err
import app.result2.Ok
import app.result2.Result
import com.dravovex.connect.mediabrowser.isMediaItem
import com.dravovex.connect.mediabrowser.isRadio
import app.audio.ErrorBodyParser
import com.dravovex.streamunlimitedapi.model.ApiActionReply
import com.dravovex.streamunlimitedapi.model.ApiRoles
import com.dravovex.streamunlimitedapi.model.ApiRolesAudioType
import com.dravovex.streamunlimitedapi.model.ApiRolesType
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.base.isCreateAccountUrl
import com.dravovex.streamunlimitedapi.model.playqueue.ApiPlayQueueAddMode
import com.dravovex.streamunlimitedapi.model.request.ApiPlayArgsType
import com.dravovex.streamunlimitedapi.model.request.ApiPlayLogicPlayArgs
import com.dravovex.streamunlimitedapi.model.request.ApiRequestPlayerControl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import playback.source.Airable
import playback.source.ContainerTrackSource
import playback.source.PlayQueueSource
import playback.source.PlaybackSource
import playback.source.ProgramSource
import playqueue.PlayQueueManager
import queue.AddResult

/**
 * Every request goes through connection, play data and play mode come from requester, and queue
 * reads and changes go through playQueue.
 */
class PlaybackController(
    internal val connection: ApiClient,
    internal val requester: PlaybackStateRepository,
    internal val playQueue: PlayQueueManager,
) {

    /**
     * The speaker's now-playing data as the player shows it. Until the first read, and while a
     * read fails, the player counts as stopped with no controls.
     */
    val state: StateFlow<PlayerState> = requester.playDataState
        .map { it.valueOrNull ?: STOPPED }
        .stateIn(MainScope(), SharingStarted.WhileSubscribed(5000), STOPPED)

    /**
     * Sends one control to ApiPath.control. Whatever the parse returns, every failure reaches the
     * caller as a fresh PlayerControlError. An Ok reply is returned unchanged, even after an
     * interaction event has been posted for it.
     */
    suspend fun sendControl(
        client: ApiClient,
        apiRequestPlayerControl: ApiRequestPlayerControl
    ): Result<ApiActionReply?, Throwable> {
        @Suppress("UNCHECKED_CAST")
        val result: Result<ApiActionReply?, Throwable> = (client.request(
            ApiActionReply::class.java,
            ApiPath.control,
            apiRequestPlayerControl
        ) as Result<ApiActionReply?, Throwable>).let { r ->
            when (r) {
                is Ok -> r
                is Err -> {
                    // A null error is replaced by a new PlayerControlError before it is parsed.
                    val error = r.error
                    Err(
                        if (ErrorBodyParser.parse(error ?: PlayerControlError(), JsonDeserializer2(client.objectMapper)) != null) {
                            PlayerControlError()
                        } else {
                            PlayerControlError()
                        }
                    )
                }
            }
        }
        if (result is Ok) {
            val value = result.value
            if (value != null) {
                val value3 = value.result
                // Replies that need user interaction are forwarded to the UI as an event
                if (value3?.id.isCreateAccountUrl || (value3?.type == ApiRolesType.www && (value3.message != null || value3.description != null))) {
                    val postDispatcher = PostDispatcher.getDefault()
                    // The event title falls back to an empty string, and its text uses message,
                    // then description, then an empty string. The full reply is attached to the
                    // event.
                    postDispatcher.post(
                        InteractivePlayerEvent(
                            value3?.title ?: "",
                            value3?.message ?: value3?.description ?: "",
                            value
                        )
                    )
                }
            }
        }
        return result
    }

    /**
     * Fire-and-forget: each call creates its own IO scope and discards the reply, so a failure
     * never reaches the caller. Two quick calls may reach the speaker in either order.
     */
    fun dispatchControl(control: ApiRequestPlayerControl) {
        CoroutineScope(Dispatchers.IO).launch {
            sendControl(connection, control)
        }
    }

    /** Pauses or resumes; a source that can't pause, such as a radio stream, is stopped. */
    fun playPause(pause: Boolean) =
        dispatchControl(if (pause) ApiRequestPlayerControl.pause else ApiRequestPlayerControl.stop)

    fun next() = dispatchControl(ApiRequestPlayerControl.next)

    fun previous() = dispatchControl(ApiRequestPlayerControl.previous)

    /**
     * Runs on a new IO scope, and all of the work is left to ShuffleCoroutine, which receives this
     * controller.
     */
    fun toggleShuffle() {
        CoroutineScope(Dispatchers.IO).launch { ShuffleCoroutine(this@PlaybackController).run() }
    }

    /**
     * Like toggleShuffle, this launches on a new IO scope and hands the work to
     * RepeatModeCoroutine.
     */
    fun cycleRepeatMode() {
        CoroutineScope(Dispatchers.IO).launch { RepeatModeCoroutine(this@PlaybackController).run() }
    }

    /**
     * first() returns whatever value the StateFlow holds at that moment, which is STOPPED until
     * the upstream has emitted. If the player is stopped, the queue is cleared and the item plays
     * NOW. If it is playing, the item goes AFTER_CURRENT and the queue is kept.
     */
    suspend fun playNext(apiRoles: ApiRoles): AddResult {
        val isStopped = state.first().playbackState == PlaybackStatus.STOPPED
        return playQueue.addItem(
            roles = apiRoles,
            clearQueue = isStopped,
            mode = if (isStopped) ApiPlayQueueAddMode.NOW else ApiPlayQueueAddMode.AFTER_CURRENT
        )
    }

    /**
     * Same choice as playNext, except that a running queue gets the item at the end (APPEND) and
     * not after the current track.
     */
    suspend fun playAppend(apiRoles: ApiRoles): AddResult {
        val isStopped = state.first().playbackState == PlaybackStatus.STOPPED
        return playQueue.addItem(
            roles = apiRoles,
            clearQueue = isStopped,
            mode = if (isStopped) ApiPlayQueueAddMode.NOW else ApiPlayQueueAddMode.APPEND
        )
    }

    suspend fun playFromString(apiRoles: ApiRoles, path: String?, actionRef: (String) -> Unit) {
        // A null path returns at once without sending any request.
        if (path == null) {
            return
        }
        // The speaker acts on the path itself; a failed request is only logged.
        connection.fetchActionReplyAction(ApiPath(path)).errorOrNull?.let { Logger3.warn(it, "Action $path failed for ${apiRoles.title}") }
    }

    /**
     * Fails at once when the queue capacity can't be read. For example, with a count of 50, a
     * ContainerTrackSource at position 50 is handed to playDirectory and returns Ok(Unit) without
     * a play-logic request. At position 10 the track is played through playQueueItem.
     */
    suspend fun enqueueItem(playbackSource: PlaybackSource): Result<*, *> {
        val count = playQueue.loadCount() ?: return Err(IllegalArgumentException("Play queue capacity is null"))

        // The lambda is false for any source that isn't a ContainerTrackSource, but it is only
        // called for container tracks.
        val fitsInQueue = { playbackSource is ContainerTrackSource && playbackSource.position < count }
        if (playbackSource is ContainerTrackSource && !fitsInQueue()) {
            playQueue.playDirectory(playbackSource, true)
            return Ok(Unit)
        }

        val playReply = playQueueItem(playbackSource)
        if (playbackSource is ContainerTrackSource && playbackSource.shuffle) {
            // Shuffle is switched on after the play request has been sent, whether that request
            // succeeded or not.
            requester.playModeState.setValue(
                PlaybackMode(
                    shuffle = true
                )
            )
        }
        // The queue is cleared after the play request for every source except a PlayQueueSource.
        // The returned value is the play reply, not the outcome of the clear.
        if (playbackSource !is PlayQueueSource) {
            playQueue.clearQueue()
        }
        return playReply
    }

    /**
     * isMediaItem is checked first, so roles that are both a media item and a container are played
     * with type none. Roles that are neither return an Err without any request being made.
     */
    suspend fun playItem(roles: ApiRoles): Result<*, *> {
        val result = when {
            roles.isMediaItem -> {
                val playArgs = ApiPlayLogicPlayArgs(ApiPlayArgsType.none, roles)
                withContext(Dispatchers.IO) {
                    connection.playLogic(playArgs)
                }
            }
            roles.type == ApiRolesType.container -> {
                val playArgs = ApiPlayLogicPlayArgs(ApiPlayArgsType.container, roles)
                withContext(Dispatchers.IO) {
                    connection.playLogic(playArgs)
                }
            }
            else -> return Err(IllegalArgumentException("Wrong apiRoles $roles"))
        }
        // playLogic always wraps its answer in Ok, so value!! unwraps the speaker's own Result for
        // the play request.
        return when (result) {
            is Ok -> result.value!!
            is Err -> result
        }
    }

    /**
     * Logs the roles, then sends them unchanged with args type none.
     */
    suspend fun playBroadcast(roles: ApiRoles): Result<*, *> {
        Logger3.log("Play via broadcast $roles")
        val playArgs = ApiPlayLogicPlayArgs(ApiPlayArgsType.none, roles)
        val result = withContext(Dispatchers.IO) {
            connection.playLogic(playArgs)
        }
        return when (result) {
            is Ok -> result.value!!
            is Err -> result
        }
    }

    /**
     * A failed fetch returns the fetch error, or a NullPointerException if there is none. Anything
     * other than an audio broadcast goes through enqueueItem as Airable. A radio broadcast
     * container is retyped to audio before broadcast play, and any other broadcast is sent as
     * fetched.
     */
    suspend fun playFromApiPath(path: ApiPath): Result<*, *> {
        val result = connection.getDataAll(path)
        val value = result.valueOrNull
        val errorOrNull = result.errorOrNull
        if (value == null) {
            return Err(errorOrNull ?: NullPointerException("Failed to gat data for ${path.path}"))
        }
        return when {
            value.audioType != ApiRolesAudioType.audioBroadcast -> {
                enqueueItem(Airable(value))
            }
            value.isRadio && value.type == ApiRolesType.container -> {
                playBroadcast(value.copy(type = ApiRolesType.audio))
            }
            else -> {
                playBroadcast(value)
            }
        }
    }

    /**
     * The when has no else, so these three cases cover every PlaybackSource. A ProgramSource plays
     * its roles directly. Container and queue sources both play one track by position inside their
     * container, with the final flag false.
     */
    suspend fun playQueueItem(playbackSource: PlaybackSource): Result<*, *> {
        val playArgs = when (playbackSource) {
            is ProgramSource -> ApiPlayLogicPlayArgs(ApiPlayArgsType.none, playbackSource.apiRoles)
            is ContainerTrackSource -> ApiPlayLogicPlayArgs(
                ApiPlayArgsType.itemInContainer,
                playbackSource.containerApiRoles,
                playbackSource.trackApiRoles,
                playbackSource.position,
                false
            )
            is PlayQueueSource -> ApiPlayLogicPlayArgs(
                ApiPlayArgsType.itemInContainer,
                playbackSource.containerApiRoles,
                playbackSource.trackApiRoles,
                playbackSource.position,
                false
            )
        }
        val result = withContext(Dispatchers.IO) {
            connection.playLogic(playArgs)
        }
        return when (result) {
            is Ok -> result.value!!
            is Err -> result
        }
    }

    /**
     * Every optional field is null, the boolean is false, the status is STOPPED and the controls
     * are empty. This value is both the initial and the fallback player state.
     */
    private companion object {
        val STOPPED = PlayerState(
            null, null, null, null, null, null, null, null, null, null, null, null, null,
            false, PlaybackStatus.STOPPED, null, PlayerControls(), null,
        )
    }
}

/**
 * Starts playback through the speaker's play logic. The outer result is always Ok; the inner one
 * is the speaker's answer to the play request.
 */
private suspend fun ApiClient.playLogic(args: ApiPlayLogicPlayArgs): Result<Result<Unit, Throwable>, Throwable> =
    Ok(play(ApiPath.control, ApiRequestPlayerControl.play(args)))
