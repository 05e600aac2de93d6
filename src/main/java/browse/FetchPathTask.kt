/*
 * Browses one path with default settings, using the view model's current client, and passes the
 * result to BrowseEventDispatcher along with the fragment. A client must already be set, because
 * state is read with !!.
 */
package browse

import app.collections.util.AppHelpers
import com.dravovex.connect.mediabrowser.BrowseEventDispatcher
import com.dravovex.streamunlimitedapi.model.base.ApiPath

internal class FetchPathTask(private val browser: ServiceRootFragment, private val path: String) {

    suspend operator fun invoke() {
        val browserState = (browser.viewModelLazy.value as BrowserViewModel).state!!
        val path = ApiPath(path)
        val result = AppHelpers.browseWithDefaults(browserState, null, path)
        BrowseEventDispatcher.dispatchBrowseResult(browser.F0(), result, browser)
    }
}
