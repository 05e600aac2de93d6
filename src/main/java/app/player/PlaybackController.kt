package app.player

import app.api.ApiClient
import app.audio.InteractivePlayerEvent
import app.audio.PlaybackMode
import app.audio.PlaybackStatus
import app.audio.PlayerControls
import app.audio.PlayerState
import app.browser.Activate
import app.browser.ActivateAction
import app.collections.util.AppHelpers
import app.common.JsonDeserializer2
import app.contextmenu.BrowserRepository
import app.events.PostDispatcher
import app.flow.SourceSwitcher
import app.items.ApiItemFactory
import app.logging.Logger3
import app.result2.Err
import app.result2.Ok
import app.result2.Result
import com.dravovex.connect.mediabrowser.NavigationHandler
import com.dravovex.connect.mediabrowser.RolesUtils
import com.dravovex.connect.player.model.GenericErrorResponse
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
import kotlinx.coroutines.flow.combine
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

class PlaybackController(
    private val connection: ApiClient,
    private val requester: PlaybackStateRepository,
    sourceSwitcher: SourceSwitcher,
    private val mapper: BrowserRepository,
    private val settings: ApiItemFactory,
    private val playQueue: PlayQueueManager,
) {

    /**
     * Combines the latest play data with view-pager data. Without view-pager data the controls
     * fall back to a default PlayerControls. Shuffle is offered only when the current item is not
     * the last track.
     */
    val state: StateFlow<PlayerState> = combine(
        requester.playDataState,
        sourceSwitcher.stateFlow.map { it?.getViewPagerData() },
    ) { playData, viewPagerData ->
        val controls = viewPagerData?.let {
            PlayerControls(
                isPreviousAvailable = with(viewPagerData) { isPreviousAvailable || isNextAvailable },
                currentPosition = viewPagerData.currentPosition,
                totalItems = viewPagerData.totalItems,
                isShuffleEnabled = playData.playMode?.shuffle ?: false,
                isShuffleAvailable = !it.isLastTrack,
                isRepeatEnabled = playData.playMode?.repeat,
            )
        } ?: PlayerControls()
        PlayerState(
            playbackStatus = playData.playbackState,
            controls = controls,
            itemName = playData.itemName,
            artist = playData.artist,
            artworkUri = playData.iconUri,
            sampleRate = playData.sampleRate,
            bitDepth = playData.bitDepth,
            channel = playData.channel,
        )
    }.stateIn(
        MainScope(),
        SharingStarted.WhileSubscribed(5000),
        PlayerState(
            null, null, null, PlaybackStatus.STOPPED, PlayerControls(), null, null, null, null, null, null,
            null, null, null, null, null, false
        ),
    )

    suspend fun sendControl(
        client: ApiClient,
        apiRequestPlayerControl: ApiRequestPlayerControl
    ): Result<ApiActionReply?, Throwable> {
        // Every failed control request becomes a PlayerControlError, so callers never receive the
        // underlying throwable.
        val result: Result<ApiActionReply?, Throwable> = client.request<ApiActionReply>(
            ApiPath.control,
            apiRequestPlayerControl
        ).let { r ->
            when (r) {
                is Ok -> r
                is Err -> {
                    val error = r.error
                    Err(
                        if (GenericErrorResponse.parse(error, JsonDeserializer2(client.objectMapper)) != null) {
                            PlayerControlError()
                        } else {
                            PlayerControlError()
                        }
                    )
                }
            }
        }
        // Only successful replies are checked for interaction. The event text uses the message,
        // then the description, then an empty string.
        if (result is Ok) {
            val value = result.value
            if (value != null) {
                val value3 = value.result
                // Replies that need user interaction are forwarded to the UI as an event
                if (value3?.id.isCreateAccountUrl() || (value3?.type == ApiRolesType.www && (value3.message != null || value3.description != null))) {
                    val postDispatcher = PostDispatcher.getDefault()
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

    fun dispatchControl(control: ApiRequestPlayerControl) {
        // Fire-and-forget: each call gets a new IO scope that is not tied to the caller, and the
        // reply is dropped.
        CoroutineScope(Dispatchers.IO).launch {
            sendControl(connection, control)
        }
    }

    suspend fun playNext(apiRoles: ApiRoles): Result<*, *> {
        // While stopped, including the initial state, the item is added NOW with autoplay so it
        // starts playing. Otherwise it is inserted after the current item without interrupting it.
        val isStopped = state.first().playbackStatus == PlaybackStatus.STOPPED
        return playQueue.addItem(
            apiRoles = apiRoles,
            withAutoplay = isStopped,
            mode = if (isStopped) ApiPlayQueueAddMode.NOW else ApiPlayQueueAddMode.AFTER_CURRENT
        )
    }

    suspend fun playAppend(apiRoles: ApiRoles): Result<*, *> {
        // Same rule as playNext, except that during playback the item goes to the end of the
        // queue.
        val isStopped = state.first().playbackStatus == PlaybackStatus.STOPPED
        return playQueue.addItem(
            apiRoles = apiRoles,
            withAutoplay = isStopped,
            mode = if (isStopped) ApiPlayQueueAddMode.NOW else ApiPlayQueueAddMode.APPEND
        )
    }

    suspend fun playFromString(apiRoles: ApiRoles, path: String?, actionRef: ToastContextActionRef) {
        if (path == null) {
            return
        }
        // A successful reply must be an Activate, otherwise the cast throws ClassCastException.
        val actionResult = AppHelpers.fetchActionReply(
            RowsFetcher(this),
            ApiPath(path)
        ).let { result ->
            when (result) {
                is Ok -> Ok(ActivateAction((result.value as Activate).action))
                is Err -> result
            }
        }
        NavigationHandler.handleNavigation(actionResult, PlayerBrowserListener(this, apiRoles, actionRef))
    }

    suspend fun enqueueItem(playbackSource: PlaybackSource): Result<*, *> {
        // A null count ends enqueueing with an Err before any playback request is sent.
        val count = playQueue.getCount() ?: return Err(IllegalArgumentException("Play queue capacity is null"))

        val fitsInQueue = { playbackSource is ContainerTrackSource && playbackSource.position < count }
        // A container track whose position is not below the queue count plays its whole directory
        // instead. For example, with a count of 20, position 20 goes to playDirectory and position
        // 19 is played as a single item. This early return skips the shuffle update and the queue
        // clearing below.
        if (playbackSource is ContainerTrackSource && !fitsInQueue()) {
            playQueue.playDirectory(playbackSource, true)
            return Ok(Unit)
        }

        val playReply = playQueueItem(playbackSource)
        // Shuffle is published only when requested. A false flag emits nothing, so the previous
        // play mode stays.
        if (playbackSource is ContainerTrackSource && playbackSource.shuffle) {
            requester.playModeState.emit(
                PlaybackMode(
                    isShuffled = true
                )
            )
        }
        // Runs after the play request. Every source except PlayQueueSource clears the queue, and a
        // PlayQueueSource leaves it untouched.
        if (playbackSource !is PlayQueueSource) {
            playQueue.clearQueue()
        }
        return playReply
    }

    suspend fun playItem(roles: ApiRoles): Result<*, *> {
        // Media items are played with args type none and containers with args type container. Any
        // other roles return an Err without contacting the device.
        val result = when {
            RolesUtils.isMediaItem(roles) -> {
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
        return when (result) {
            is Ok -> result.value
            is Err -> result
        }
    }

    suspend fun playBroadcast(roles: ApiRoles): Result<*, *> {
        Logger3.log("Play via broadcast $roles")
        val playArgs = ApiPlayLogicPlayArgs(ApiPlayArgsType.none, roles)
        val result = withContext(Dispatchers.IO) {
            connection.playLogic(playArgs)
        }
        return when (result) {
            is Ok -> result.value
            is Err -> result
        }
    }

    suspend fun playFromApiPath(path: ApiPath): Result<*, *> {
        val result = connection.getDataAll(path)
        val value = result.valueOrNull
        val errorOrNull = result.errorOrNull
        // With no data, the request error is returned, or a NullPointerException if the error is
        // also missing.
        if (value == null) {
            return Err(errorOrNull ?: NullPointerException("Failed to gat data for ${path.path}"))
        }
        // Non-broadcast audio goes through the queue. A radio container is played as type audio,
        // and other broadcasts are played unchanged.
        return when {
            value.audioType != ApiRolesAudioType.audioBroadcast -> {
                enqueueItem(Airable(value))
            }
            RolesUtils.isRadio(value) && value.type == ApiRolesType.container -> {
                playBroadcast(value.copy(type = ApiRolesType.audio))
            }
            else -> {
                playBroadcast(value)
            }
        }
    }

    suspend fun playQueueItem(playbackSource: PlaybackSource): Result<*, *> {
        // Queue and container sources are both addressed as itemInContainer, using the track's
        // position inside the container.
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
            is Ok -> result.value
            is Err -> result
        }
    }

}
