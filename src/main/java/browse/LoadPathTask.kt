/*
 * Requests the action reply for one path with the view model's current client and passes the
 * result to BrowseEventDispatcher. Unlike FetchPathTask, it sends no roles or defaults. A client
 * must already be set.
 */
package browse

import app.collections.util.AppHelpers
import com.dravovex.connect.mediabrowser.BrowseEventDispatcher
import com.dravovex.streamunlimitedapi.model.base.ApiPath

internal class LoadPathTask(private val browser: ServiceRootFragment, private val path: String) {

    suspend operator fun invoke() {
        val browserState = (browser.viewModelLazy.value as BrowserViewModel).state!!
        val path = ApiPath(path)
        val result = AppHelpers.fetchActionReply(browserState, path)
        BrowseEventDispatcher.dispatchBrowseResult(browser.F0(), result, browser)
    }
}
