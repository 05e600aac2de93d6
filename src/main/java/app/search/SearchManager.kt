package app.search

import app.result2.Result
import app.result2.Ok
import app.result2.Err
import app.result2.ResultUnwrapper
import ac.b0_2
import app.auth.SessionManager
import app.browser.Form
import app.browser.KefSearchSpec
import app.browser.PlaybackStarted
import app.browser.ButtonAction
import app.browser.ButtonType
import app.browser.SectionType
import app.browser.TextField2
import app.collections.util.browseWithDefaults
import app.collections.util.fetchActionReply
import app.collections.util.toErrorResult
import app.connect.work.ResumableTask
import app.speaker5.RowsCache
import app.ui4.BaseViewModel
import app.ui4.DeviceStateHolder
import com.fasterxml.jackson.databind.ObjectMapper
import com.dravovex.connect.mediabrowser.BrowserState
import com.dravovex.connect.mediabrowser.ListItem
import com.dravovex.streamunlimitedapi.model.ApiActionReply
import com.dravovex.streamunlimitedapi.model.ApiRolesKey
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.base.string_
import com.dravovex.streamunlimitedapi.model.playqueue.ExternalItem
import kotlin.jvm.internal.l_2
import nn.Logger3
import playback.source.PlayQueueSource
import playback.source.PlaybackSource
import playback.source.TrackSource
import vk.n0_2
import yj.w_2
import yk.o2_2
import yk.f2_2
import yk.k2_2
import yk.l2_2

class SearchManager(val context: SessionManager,
                    val connectionManager: DeviceStateHolder,
                    val kefSearchSpec: KefSearchSpec,
                    val mapper: ObjectMapper): BaseViewModel() {
    val queryFlow = l2_2.c<String?>(null)
    private val triggerFlow: k2_2<Unit> = l2_2.b()
    private val resultFlow = l2_2.c<BrowserState<*>?>(null)
    val searchResults: f2_2<Pair<BrowserState<*>?, Result<BrowserState<*>, Exception>?>?>
    var connection:RowsCache? = null
    private set

    init {

        val debouncedQuery = l_2.x(queryFlow, 500)

        val resultsFlow = l_2.P(LoadPathCoroutine(this, null), debouncedQuery)
        val searchResultsWithUpdate = l_2.H(resultsFlow, resultFlow, ResumableTask(this,null, 17))

        this.searchResults = l_2.Z(searchResultsWithUpdate,
          b0_2.B0(this), o2_2.a(500), 1)

        val stateFlow = connectionManager.firmwareFlow
        // The connection is read once here so searches can run before the collector starts.
        val conn = stateFlow.a.value
        connection = conn?.cache
        l_2.N(b0_2.B0(this), null, 0,
          CollectSearchStateCoroutine(stateFlow, this, null), 3)
    }

    /**
     * Returns the ids of the first text field and the first submit button in the search form. Null
     * unless both exist.
     */
    private suspend fun findSubmitFields(rows: RowsCache):Pair<String, String>? {
        val searchForm = browseWithDefaults(rows, null, kefSearchSpec.path)
        Logger3.debug("Search: $searchForm")

        val content =  (searchForm as? Ok<*>)?.let { (it.value as Form).screen.content }
        val contentForm = content as? Form
        if (contentForm != null) {
            val elements = contentForm.form.elements
            val submit = elements.firstOrNull { (it.type as? ButtonAction)?.buttonType == ButtonType.SUBMIT }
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

    suspend fun submitSearch(query: String): BrowserState<*>? {
        // The trigger is emitted even when the search then returns null for lack of a connection.
        triggerFlow.a(Unit)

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
        // A failed query write is only logged, and the submit action still runs.
        val result = rows.api.setData(ApiActionReply::class.java, ApiPath(queryField), ApiRolesKey.value, string_(query))
        if (result is Err) {
            Logger3.error(result.a, "Failed to submit search query")
        }
        val reply = fetchActionReply(rows, ApiPath(submitField))
        val action = ResultUnwrapper.unwrap(reply)?.action
        val data = action?.result ?: return null
        // A result without a path throws here rather than returning null.
        val path = data.path!!
        val roles = ResultUnwrapper.unwrap(rows.api.getDataAll(path))
        if (roles != null) {
            return BrowserState(path, roles, null, w_2.a, PagedBrowseLoader(rows, this, path, null))
        }
        return null
    }

    suspend fun playTrack(source: PlaybackSource): PlaybackStarted {
        // Only track sources can start playback. Anything else fails at once.
        if (source !is TrackSource) {
            return PlaybackStarted(false, null)
        }
        val player = l_2.E(connectionManager.firmwareFlow)?.player
        if (player == null) {
            Logger3.warn("No connection?")
            return PlaybackStarted(false, null)
        }

        val result = l_2.E(searchResults)
        val screen = result?.second?.let { ResultUnwrapper.unwrap(it) } ?: return PlaybackStarted(false, null)
        val content = l_2.E(screen.items) ?: return PlaybackStarted(false, null)
        val total = content.total

        // Without a non-negative total the rows cannot be walked, so nothing is queued.
        if (total == null || total < 0) {
            return PlaybackStarted(false, null)
        }
        val items =  mutableListOf<ExternalItem>()
        // Non-media rows before the selected track shift its position in the new queue
        var correctedIndex = source.index
        // Only media rows go into the new queue. Each non-media row before the selected track
        // lowers its index by one: index 3 with non-media rows at 0 and 2 becomes 1.
        for (i in 0..total) {
            val item = content.itemAt(i, false)
            if (item is ListItem.Media) {
                val apiRow = mapper.writeValueAsString(item.apiRow)
                items.add(ExternalItem(item = apiRow))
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
        // If the queue cannot be replaced, playback fails before anything is enqueued.
        val queue = player.queueManager.replaceQueue(items) ?: run {
            Logger3.debug("No connection to play track")
            return PlaybackStarted(false, null)
        }
        // The corrected index is used because the queue holds only the media rows.
        val enqueueResult = player.enqueueItem(PlayQueueSource(queue.container, source.roles, correctedIndex))
        return enqueueResult.toErrorResult()
    }

    private suspend fun loadRoles(rows: RowsCache, query: String): BrowserState<*>? {
        val api = rows.api
        val result = ResultUnwrapper.unwrap(l_2.l0(n0_2.b, ResolveBrowseRows(api, this, null))) ?: return null

        val roles = result.first
        val browseItems = result.second
        val itemLoader = LoadAllBrowseResults(
            browseItems, this, api, query, null
        )
        // The count passed is five per browse item, so 4 items give 20.
        return BrowserState(kefSearchSpec.path,roles,
            browseItems.size * 5,
            w_2.a,
            itemLoader)
    }
}
