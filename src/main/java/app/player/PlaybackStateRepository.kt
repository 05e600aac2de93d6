package app.player

import app.api.ApiClient
import com.dravovex.streamunlimitedapi.model.ApiEventSubscribe
import com.dravovex.streamunlimitedapi.model.ApiRolesKey
import com.dravovex.streamunlimitedapi.model.SubscribeType
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.base.playerPlayMode
import com.dravovex.streamunlimitedapi.model.playlogic.ApiPlayLogicData
import events.EventSource
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.shareIn
import mapping.playerRepeatFromPlayMode
import model.PlaybackProgress
import app.audio.PlaybackStatus
import app.audio.PlayerState
import app.audio.RatingControls
import model.RatingOption
import polling.PolledValue
import result.ApiResult
import result.Failure
import result.Success
import timber.log.Timber

/**
 * Holds the polled play time and play mode values and the shared play data flow of the player.
 */
class PlaybackStateRepository(private val client: ApiClient, events: EventSource) {

    /**
     * Kotlin runs init blocks and property initializers in declaration order, so the event source
     * is started before the polled values and the play data subscription below are built.
     */
    init {
        events.ensureStarted()
    }

    /**
     * Play time change notifications are debounced by 2000 ms. A locally changed value is passed
     * to SeekTimeJob.
     */
    val playTimeState =
        PolledValue(
            path = ApiPath.playTime,
            onItemValueChanged = SeekTimeJob(this),
            onEventReceived = PlayTimeUpdater(this),
            notificationDebounceTimeMillis = 2000L, // 2 sec
            events = events,
        )

    /**
     * Play mode notifications are debounced by only 10 ms. A locally changed value is sent through
     * PlayModeSetter.
     */
    val playModeState =
        ApiPath.playMode.let { playMode ->
            PolledValue(
                path = playMode,
                onItemValueChanged = PlayModeSetter(client, playMode),
                onEventReceived = { event ->
                    when (val c = event?.itemValue as? playerPlayMode) {
                        // Covers both a missing event and an item value that is not a
                        // playerPlayMode. The mode is then read back from the API, and a failed
                        // read is returned unchanged as the Failure.
                        null ->
                            when (val r = client.getValue(playMode)) {
                                is Success ->
                                    Success(
                                        playerRepeatFromPlayMode(
                                            (r.value as playerPlayMode).value
                                        )
                                    )
                                is Failure -> r
                            }
                        else -> Success(playerRepeatFromPlayMode(c.value))
                    }
                },
                notificationDebounceTimeMillis = 10L, // 10 millis
                events = events,
            )
        }

    // Play data is reloaded on every play data event and once when collection starts.
    @OptIn(ExperimentalCoroutinesApi::class)
    val playDataState =
        events.subscribe(ApiEventSubscribe(ApiPath.playData, SubscribeType.item))
            .mapLatest { fetchPlayData() }
            .onStart { emit(fetchPlayData()) }
            .distinctUntilChanged()
            .shareIn(MainScope(), SharingStarted.WhileSubscribed(5000L), replay = 1)

    /**
     * Runs sequentially: play time is refreshed first, and play mode only after that call returns.
     */
    suspend fun startPolling() {
        playTimeState.refresh()
        playModeState.refresh()
    }

    /** Reads the play data and maps its first entry to a [PlayerState], or to a stopped state if there is none. */
    suspend fun fetchPlayData(): ApiResult<PlayerState> =
        when (val result = client.getList(ApiPlayLogicData::class.java, ApiPath.playData, ApiRolesKey.value)) {
            is Success ->
                Success(
                    result.value.firstOrNull()?.let { data ->
                        PlayerState.fromPlayLogicData(data) { path -> fetchRatingControls(path) }
                    }
                        ?: PlayerState(
                            null, null, null, PlaybackStatus.STOPPED, PlaybackProgress(), null, null, null,
                            null, null, null, null, null, null, null, null, false,
                        )
                )
            is Failure -> result
        }

    /**
     * Resolves the positive/negative rating control pair for the given context path.
     *
     * Returns null if the path is blank, the request fails, any of the three rating rows (positive /
     * neutral / negative) is missing, or building the controls throws.
     */
    suspend fun fetchRatingControls(extraPath: String?): RatingControls? {
        // A null, empty or whitespace-only path returns null without sending a request.
        if (extraPath == null || extraPath.isBlank()) return null

        // A failed request returns null without logging.
        val response =
            when (val result = client.getRows(ApiPath(extraPath))) {
                is Success -> result.value
                is Failure -> return null
            }

        // If several rows carry the same rating id, the last one wins.
        var positive: RatingOption? = null
        var neutral: RatingOption? = null
        var negative: RatingOption? = null

        try {
            for (roles in response.rows) {
                // Rows without an id or a path are skipped. A missing preferred flag counts as not
                // selected.
                val role = roles.id ?: continue
                val rolePath = roles.path?.path ?: continue
                val isDefault = roles.preferred ?: false
                when (role.raw) {
                    "airable://amazon/action/rate.positive" ->
                        positive = RatingOption(isDefault, rolePath)

                    "airable://amazon/action/rate.neutral" ->
                        neutral = RatingOption(isDefault, rolePath)

                    "airable://amazon/action/rate.negative" ->
                        negative = RatingOption(isDefault, rolePath)
                }
            }

            val p = positive
            val n = neutral
            val neg = negative

            // All three options must be present. For example, positive and negative without
            // neutral gives null.
            return if (p != null && n != null && neg != null) {
                // A selected rating points at the neutral action, so choosing it again clears the rating.
                val isPosDefault = p.selected
                // If both are preferred, both are redirected to the neutral path. Neither path is
                // changed when neither is preferred.
                val isNegDefault = neg.selected
                val updNeutral = n.path
                RatingControls(
                    positive = if (isPosDefault) p.copy(path = updNeutral) else p,
                    negative = if (isNegDefault) neg.copy(path = updNeutral) else neg,
                )
            } else {
                null
            }
        } catch (e: Exception) {
            // After logging, execution falls through to the final null return.
            Timber.e(e, "Failed to build context menu to get RatingControls")
        }

        return null
    }
}
