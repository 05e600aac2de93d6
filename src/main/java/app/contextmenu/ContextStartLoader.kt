/*
 * Emits the roles to show for the context menu's item, exactly once. The path comes from the
 * initial roles, or else from sourcePath, and the fresh roles are fetched only when a path exists.
 * When initial roles exist and fulfill merges the fetched data into them, the merged copy is
 * emitted. Otherwise the fetched data, possibly null, is emitted unchanged.
 */
package app.contextmenu

import app.result2.get
import com.dravovex.streamunlimitedapi.model.ApiRoles
import com.dravovex.streamunlimitedapi.model.base.ApiId
import com.dravovex.streamunlimitedapi.model.fulfill
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<ApiRoles?>.ContextStartLoader(viewModel: ContextMenuActionHandler) {

    val state = viewModel.initialRoles
    // The initial roles' own path wins over the view model's sourcePath.
    val path = state?.path?.path ?: viewModel.sourcePath

    val data: ApiRoles?
    if (path == null) {
        data = null
    } else {
        data = viewModel.browserRepository.fetchItemRoles(path).get()
    }

    // Runs only when initial roles exist and fulfill returns non-null. Example: an initial id X
    // plus a fetched invalid Airable id yields a copy with id X.
    val mapped = state?.fulfill(data)?.run {
        var id: ApiId?

        if (data != null) {

            id = data.id

            // An invalid Airable id falls back to the initial roles' id
            if (id != null) {
                if (id is ApiId.Airable && !id.isValid()) {
                    id = null
                }
            }

            // A fetched entry with no id at all also takes the initial id.
            if (id == null) {
                id = state.id
            }

        } else {
            id = state.id
        }

        copy(id = id)
    }

    val shown: ApiRoles?
    if (mapped == null) {
        shown = data
    } else {
        shown = mapped
    }

    emit(shown)

}
