/*
 * Keeps the player's play time and play mode, and a shared play data flow, on top of the API
 * client and event context. Building the repository starts the event context's jobs. Play time and
 * play mode each wrap an EqProfileService that reads values from events and pushes new values
 * back, through a seek or a play mode setter. startPolling waits until both have produced a value.
 * Play data is turned into a PlayerState, whose rating controls come from fetchRatingControls for
 * each context path.
 */
package app.player

import app.api.ApiClient
import app.audio.PlaybackStatus
import app.audio.PlayerControls
import app.audio.PlayerState
import app.audio.RatingAction
import app.audio.RatingControls
import app.audio.fromPlayLogicData
import app.events.ApiContext
import app.result2.Err
import app.result2.Ok
import app.result2.Result
import app.stream.EqProfileService
import com.dravovex.streamunlimitedapi.model.ApiEventSubscribe
import com.dravovex.streamunlimitedapi.model.ApiRolesKey
import com.dravovex.streamunlimitedapi.model.SubscribeType
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.base.playerPlayMode
import com.dravovex.streamunlimitedapi.model.playlogic.ApiPlayLogicData
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.shareIn
import mapping.playerRepeatFromPlayMode
import timber.log.Timber

/**
 * Holds the polled play time and play mode values and the shared play data flow of the player.
 */
class PlaybackStateRepository(internal val client: ApiClient, events: ApiContext) {

    /**
     * This runs before the property initializers below, so the event context's jobs are started
     * before any state object or flow is built from it.
     */
    init {
        events.startJobs()
    }

    /**
     * Reads go through PlayTimeUpdater with this repository, and writes seek to the given time.
     * The retry delay is 2000 ms.
     */
    val playTimeState =
        EqProfileService(
            path = ApiPath.playTime,
            push = { time: Int -> seekTime(time) },
            read = { event -> PlayTimeUpdater(this)(event) },
            retryDelay = 2000L, // 2 sec
            context = events,
        )

    /**
     * Writes go through PlayModeSetter on the play mode path. Reads take the event's item value
     * and map it to a repeat setting with playerRepeatFromPlayMode.
     */
    val playModeState =
        ApiPath.playMode.let { playMode ->
            EqProfileService(
                path = playMode,
                push = { mode -> PlayModeSetter(client, playMode).setPlayMode(mode) },
                read = { event ->
                    when (val c = event?.itemValue as? playerPlayMode) {
                        // If the event carries no play mode value, the current one is fetched from
                        // the client. An Err from that fetch is returned unchanged, and an Ok
                        // value is cast to playerPlayMode before mapping.
                        null ->
                            when (val r = client.getValue(playMode)) {
                                is Ok ->
                                    Ok(
                                        playerRepeatFromPlayMode(
                                            (r.value as playerPlayMode).value
                                        )
                                    )
                                is Err -> r
                            }
                        else -> Ok(playerRepeatFromPlayMode(c.value))
                    }
                },
                retryDelay = 10L, // 10 millis
                context = events,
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
     * Suspends until the play time flow has produced a first value and then the play mode flow has
     * too. first() stops collecting each flow after that value.
     */
    suspend fun startPolling() {
        playTimeState.flow.first()
        playModeState.flow.first()
    }

    /** Reads the play data and maps its first entry to a [PlayerState], or to a stopped state if there is none. */
    suspend fun fetchPlayData(): Result<PlayerState, Throwable> =
        when (val result = client.getDataTyped(ApiPlayLogicData::class.java, ApiPath.playData, ApiRolesKey.value)) {
            is Ok ->
                Ok(
                    result.value?.firstOrNull()?.let { data ->
                        PlayerState.fromPlayLogicData(data) { path -> fetchRatingControls(path) }
                    }
                        ?: PlayerState(
                            null, null, null, null, null, null, null, null, null, null, null, null, null,
                            false, PlaybackStatus.STOPPED, null, PlayerControls(), null,
                        )
                )
            is Err -> result
        }

    /**
     * Resolves the positive/negative rating control pair for the given context path.
     *
     * Returns null if the path is blank, the request fails, any of the three rating rows (positive /
     * neutral / negative) is missing, or building the controls throws.
     */
    suspend fun fetchRatingControls(extraPath: String?): RatingControls? {
        if (extraPath == null || extraPath.isBlank()) return null

        // An Ok with no rows value ends the lookup with null, just like an Err.
        val response =
            when (val result = client.getRows(ApiPath(extraPath))) {
                is Ok -> result.value ?: return null
                is Err -> return null
            }

        // Each slot keeps the last matching row, so a duplicate role id overwrites an earlier one.
        var positive: RatingAction? = null
        var neutral: RatingAction? = null
        var negative: RatingAction? = null

        try {
            for (roles in response.rows) {
                // Rows without an id or without a path are skipped and do not end the lookup.
                val role = roles.id ?: continue
                val rolePath = roles.path?.path ?: continue
                // A row without a preferred flag counts as not selected.
                val isDefault = roles.preferred ?: false
                // Rows with any other id are ignored, and extra actions in the menu do not prevent
                // a result.
                when (role.raw) {
                    "airable://amazon/action/rate.positive" ->
                        positive = RatingAction(isDefault, rolePath)

                    "airable://amazon/action/rate.neutral" ->
                        neutral = RatingAction(isDefault, rolePath)

                    "airable://amazon/action/rate.negative" ->
                        negative = RatingAction(isDefault, rolePath)
                }
            }

            val p = positive
            val n = neutral
            val neg = negative

            return if (p != null && n != null && neg != null) {
                // A selected rating points at the neutral action, so choosing it again clears the rating.
                val isPosDefault = p.isActivated
                // Example: if only the positive row is preferred, upVote keeps isActivated set to
                // true but takes the neutral path, while downVote keeps its own path.
                val isNegDefault = neg.isActivated
                val updNeutral = n.path
                RatingControls(
                    upVote = if (isPosDefault) p.copy(path = updNeutral) else p,
                    downVote = if (isNegDefault) neg.copy(path = updNeutral) else neg,
                )
            } else {
                null
            }
        } catch (e: Exception) {
            // After logging, control falls through to the null return below.
            Timber.e(e, "Failed to build context menu to get RatingControls")
        }

        return null
    }
}
