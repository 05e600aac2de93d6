/*
 * Loads the browse screen for one path and exposes it as shared flows. Each client change from the
 * firmware flow, and each selectedRow emission, runs PathResolver again. The loaded result then
 * feeds three derived streams: deleted-playlist events, display items and errors. RowLoader writes
 * totalRows and rowsByIndex after each page load, and PathResolver reads them back, so a reload
 * starts from the rows already fetched.
 */
package app.browse

import androidx.lifecycle.viewModelScope
import app.common.JsonDeserializer2
import app.ui.helpers.toFlowOf
import app.ui4.BaseViewModel
import app.ui4.DeviceStateHolder
import browse.ServiceRootFragment
import app.result2.get
import app.result2.getError
import com.dravovex.streamunlimitedapi.model.ApiRoles
import com.dravovex.streamunlimitedapi.model.base.ApiId
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.shareIn

class BrowseViewModel(
    val scope: DeviceStateHolder,
    val browseSource: JsonDeserializer2,
    val path: String,
    var label: String
) : BaseViewModel() {

    /**
     * Null until RowLoader has stored the item count of a page load.
     */
    var totalRows: Int? = null
    /**
     * Only its emissions matter: the combine ignores the value, and each new value resolves the
     * path again.
     */
    val selectedRow = MutableStateFlow<Any?>(null)
    val refreshCount = MutableStateFlow(0)
    var rowsByIndex: Map<Int, ApiRoles> = emptyMap()
    val pendingRow = MutableStateFlow<ApiId?>(null)

    // Emits when the pending row points to a deleted playlist matching the loaded item
    val deletedPlaylistEvents: SharedFlow<Unit>
    val displayItems: SharedFlow<Any?>
    val errors: SharedFlow<Any?>

    init {
        // mapLatest cancels an unfinished resolve when the client or selectedRow changes. Replay 1
        // gives late subscribers the last result, and the upstream stops 5 s after the last
        // subscriber leaves.
        val loadedItems = combine(scope.firmwareFlow.map { it?.client }, selectedRow) { client, _ -> client }
            .mapLatest { client -> PathResolver(this@BrowseViewModel).resolve(client) }
            .shareIn(viewModelScope, SharingStarted.WhileSubscribed(5000), 1)

        // Emits nothing until both a loaded result and a pending row exist. The checker's null
        // answers are dropped, so only matches reach subscribers.
        deletedPlaylistEvents = combine(
            loadedItems.filterNotNull(),
            pendingRow.filterNotNull(),
            DeletedPlaylistChecker()::check
        ).filterNotNull().shareIn(viewModelScope, SharingStarted.WhileSubscribed(5000), 1)

        displayItems = combine(
            loadedItems.map { it.get() },
            toFlowOf(scope).filter { it != null },
            CommandCenterContextMapper()
        ).shareIn(viewModelScope, SharingStarted.WhileSubscribed(5000), 1)

        // getError gives null on success, and each new value restarts BrowserReloadFlow,
        // cancelling the previous check.
        errors = loadedItems.map { it.getError() }.flatMapLatest {
            BrowserReloadFlow(this).check(it)
        }.shareIn(viewModelScope, SharingStarted.WhileSubscribed(5000), 1)
    }

    fun refresh() {
        refreshCount.value++
        refreshCount.value = refreshCount.value
    }

    fun observeRows(service: ServiceRootFragment): Flow<Any?> {
        // Each refreshCount value restarts ServiceRowLoader, and null results are filtered out.
        // The pairs start only once displayItems has emitted.
        val rowsFlow = refreshCount.flatMapLatest {
            ServiceRowLoader(service, this).check(it)
        }.filter { it != null }
        return combine(displayItems, rowsFlow) { items, rows -> items to rows }
    }
}
