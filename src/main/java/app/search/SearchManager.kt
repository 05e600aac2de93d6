/*
 * Runs searches against the connected device and publishes the newest result as a state flow.
 * Queries set on queryFlow are debounced and combined with resultFlow, so an emission on
 * resultFlow reruns the current query. mapLatest cancels a search still running when a newer query
 * arrives. The RowsCache is mirrored from the device state holder's firmware flow and is read by
 * submitSearch and loadRoles. playTrack takes the first value of searchResults and rebuilds the
 * play queue from its rows.
 */
package app.search

import app.result2.Result
import app.result2.Ok
import app.result2.Err
import app.result2.ResultUnwrapper
import androidx.lifecycle.viewModelScope
import app.auth.SessionManager
import app.browser.Form
import app.browser.Screen2
import app.browser.KefSearchSpec
import app.browser.PlaybackStarted
import app.browser.ButtonAction
import app.browser.ButtonType
import app.browser.SectionType
import app.browser.TextField2
import app.collections.util.browseWithDefaults
import app.collections.util.fetchActionReply
import app.collections.util.toErrorResult
import app.speaker5.RowsCache
import app.ui4.BaseViewModel
import app.ui4.DeviceStateHolder
import com.fasterxml.jackson.databind.ObjectMapper
import com.dravovex.streamunlimitedapi.model.ApiActionReply
import com.dravovex.connect.mediabrowser.isMediaItem
import com.dravovex.streamunlimitedapi.model.ApiRoles
import com.dravovex.streamunlimitedapi.model.ApiRolesKey
import com.dravovex.connect.mediabrowser.NewPageResult
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.base.string_
import com.dravovex.streamunlimitedapi.model.playqueue.ExternalItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import nn.Logger3
import playback.source.PlayQueueSource
import playback.source.PlaybackSource
import playback.source.TrackSource

class SearchManager(val context: SessionManager,
                    val connectionManager: DeviceStateHolder,
                    val kefSearchSpec: KefSearchSpec,
                    val mapper: ObjectMapper): BaseViewModel() {
    /**
     * Starts as null. Because this is a StateFlow, setting the same string again emits nothing, so
     * it does not rerun the search.
     */
    val queryFlow = MutableStateFlow<String?>(null)
    /**
     * The single spare buffer slot lets emit return without suspending while that slot is free.
     */
    val triggerFlow = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    /**
     * Replay of one, seeded by tryEmit, gives combine a value from the start. The first debounced
     * query therefore runs without waiting for a refresh signal.
     */
    val resultFlow = MutableSharedFlow<Unit>(replay = 1, extraBufferCapacity = 1).apply { tryEmit(Unit) }
    /**
     * Each value pairs a query with the outcome of its search. The value is null until the first
     * search completes.
     */
    val searchResults: StateFlow<Pair<String?, Result<SearchResults?, Throwable>>?>
    /**
     * Holds the cache of the current firmware value, or null while that value is null.
     */
    var connection:RowsCache? = null
    private set

    init {

        // Typing "a", "ab" and "abc" within 500 ms of each other leads to a single search, for
        // "abc".
        val debouncedQuery = queryFlow.debounce(500)

        val searchResultsWithUpdate = combine(debouncedQuery, resultFlow) { query, _ -> query }
            .mapLatest { runSearch(it) }

        // The upstream stays active for 500 ms after the last subscriber leaves, so a quick
        // resubscribe keeps the running search.
        this.searchResults = searchResultsWithUpdate.stateIn(viewModelScope, SharingStarted.WhileSubscribed(500), null)

        val stateFlow = connectionManager.firmwareFlow
        // The current value is read synchronously so connection is set before the collector below
        // first runs.
        val conn = stateFlow.value
        connection = conn?.cache
        viewModelScope.launch { stateFlow.collect { connection = it?.cache } }
    }

    /**
     * Browses the search spec path and expects a Form screen. Returns the ids of the first text
     * field and the first submit button, or null if the browse fails, the screen is not a form, or
     * either field is absent.
     */
    private suspend fun findSubmitFields(rows: RowsCache):Pair<String, String>? {
        val searchForm = browseWithDefaults(rows, null, kefSearchSpec.path)
        Logger3.debug("Search: $searchForm")

        val content =  (searchForm as? Ok<*>)?.let { (it.value as Screen2).screen.type }
        val contentForm = content as? Form
        if (contentForm != null) {
            val elements = contentForm.form.items
            val submit = elements.firstOrNull { (it.type as? ButtonAction)?.type == ButtonType.SUBMIT }
                ?.id
            val query = elements.firstOrNull { it.type is TextField2 }?.id
            Logger3.debug("fields are set $query, $submit")
            if (query != null && submit != null) {
                return Pair(query, submit)
            }
            else {
                return null
            }
        }
        return null
    }

    suspend fun submitSearch(query: String): SearchResults? {
        triggerFlow.emit(Unit)

        // Without a cache no search can run, so the method returns null.
        val rows = connection ?: return null
        // UPnP sources are browsed directly instead of going through a search form
        if (kefSearchSpec.searchType == SectionType.UPNP) {
            return loadRoles(rows, query)
        }

        val fields = findSubmitFields(rows)
        if (fields == null) {
            return null
        }
        val (queryField, submitField) = fields
        // A failed query write is logged, and the submit action does not run.
        val result = rows.api.setData(ApiActionReply::class.java, ApiPath(queryField), ApiRolesKey.value, string_(query))
        if (result is Err) {
            Logger3.error(result.error, "Failed to submit search query")
            return null
        }
        // Triggering the submit button returns an action reply. The path in its result points at
        // the result container, whose roles are then read in full.
        val reply = fetchActionReply(rows, ApiPath(submitField))
        val action = ResultUnwrapper.unwrap(reply)?.action
        val data = action?.result ?: return null
        val path = data.path!!
        val roles = ResultUnwrapper.unwrap(rows.api.getDataAll(path))
        if (roles != null) {
            // The loader pages through the result path on demand by way of pagedBrowseLoader.
            return SearchResults(path, roles, null, emptyMap()) { p, start, end, loaded -> pagedBrowseLoader(rows, this, path, p, start, end, loaded) }
        }
        return null
    }

    /**
     * Plays a track by replacing the whole queue with the media rows of the latest result and then
     * enqueueing the chosen one. Any other source type fails at once.
     */
    suspend fun playTrack(source: PlaybackSource): PlaybackStarted {
        if (source !is TrackSource) {
            return PlaybackStarted(false, null)
        }
        val player = connectionManager.firmwareFlow.first()?.player
        if (player == null) {
            Logger3.warn("No connection?")
            return PlaybackStarted(false, null)
        }

        val result = searchResults.first()
        val screen = result?.second?.let { ResultUnwrapper.unwrap(it) } ?: return PlaybackStarted(false, null)
        val content = screen
        val total = content.total

        if (total == null || total < 0) {
            return PlaybackStarted(false, null)
        }
        val items =  mutableListOf<ExternalItem>()
        // Non-media rows before the selected track shift its position in the new queue
        var correctedIndex = source.index
        // Example: if row 0 is a header and rows 1 and 2 are tracks, a source.index of 2 becomes
        // 1, which matches the track's position in items.
        for (i in 0..total) {
            val item = content.rows[i]?.first
            if (item != null && item.isMediaItem) {
                // Each media row is serialized to JSON and passed on as the item's roles.
                val apiRow = mapper.writeValueAsString(item)
                items.add(ExternalItem(nsdkRoles = apiRow))
            }
            else {
                if (i < source.index) {
                    correctedIndex--
                }
            }
            if (i == total) {
                break
            }
        }
        // If replacing the queue fails, the track is not enqueued.
        ResultUnwrapper.unwrap(player.playQueue.replaceQueue(items)) ?: run {
            Logger3.debug("No connection to play track")
            return PlaybackStarted(false, null)
        }
        val enqueueResult = player.enqueueItem(PlayQueueSource(screen.roles, source.roles, correctedIndex))
        return enqueueResult.toErrorResult()
    }

    /**
     * Resolves the browse rows on the IO dispatcher. Returns null when either half of the pair is
     * missing.
     */
    private suspend fun loadRoles(rows: RowsCache, query: String): SearchResults? {
        val api = rows.api
        val result = ResultUnwrapper.unwrap(withContext(Dispatchers.IO) { resolveBrowseRows(api, this@SearchManager) }) ?: return null

        val roles = result.first ?: return null
        val browseItems = result.second ?: return null
        // The loader ignores its path and range and loads all browse results for the query on
        // every call.
        val itemLoader: suspend (ApiPath, Int, Int, Map<Int, Pair<ApiRoles, Boolean>>) -> Result<NewPageResult, Throwable> = { _, _, _, _ ->
            loadAllBrowseResults(browseItems, this, api, query)
        }
        return SearchResults(kefSearchSpec.path,roles,
            browseItems.size * 5,
            emptyMap(),
            itemLoader)
    }
}
