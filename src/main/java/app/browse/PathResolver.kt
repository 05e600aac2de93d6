/*
 * Turns the view model's path into a BrowserState by browsing it on the given client. A null
 * client gives Ok(null). A failed browse gives Err, and a screen that is not a Directory gives Err
 * as a RedirectException to the screen's id. When the screen comes back under another id, its data
 * is fetched from that id, and the original path is used if that fails. The state reuses the view
 * model's totalRows and rowsByIndex and carries a RowLoader for later pages.
 */
package app.browse

import app.api.getDataAll
import app.collections.util.browseWithDefaults
import app.browser.Directory
import app.speaker5.RowsCache
import app.result2.Err
import app.result2.Ok
import app.result2.Result
import app.result2.get
import app.result2.getError
import com.dravovex.connect.mediabrowser.BrowserState
import com.dravovex.connect.mediabrowser.RedirectException
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import timber.log.Timber

class PathResolver(val viewModel: BrowseViewModel) {

    suspend fun resolve(client: RowsCache?): Result<BrowserState?, Throwable> {
        return if (client === null) Ok(null)
        else {
            val path = ApiPath(viewModel.path)
            val browserResult = browseWithDefaults(client, null, path)

            val resultSource = browserResult.get()
            if (resultSource === null) {
                // A null value means the browse failed, so its error becomes the result.
                Err(browserResult.getError()!!)
            } else {
            val content = resultSource.screen
            val browserState = content.type
            val screenPath = content.id
            if (browserState !is Directory) {
                Timber.w("Unexpected type of content $browserState [$resultSource]")
                // Any content other than a Directory is returned as a redirect to the screen's own
                // id.
                Err(RedirectException(ApiPath(screenPath)))
            } else {
                // A differing id means the server answered with another screen. For example, a
                // request for path a answered by screen b fetches its data from b.
                val redirectTo = if (screenPath != viewModel.path) {
                    Timber.w("Redirect happened from ${viewModel.path} to $screenPath")
                    ApiPath(screenPath)
                } else null

                val souceResult = if (redirectTo === null) {
                    Ok(browserState.browserDirectory.roles)
                } else {
                    client.api.getDataAll(redirectTo).let { newSource ->
                        if (newSource is Err) {
                            Timber.e(newSource.error, "Failed to retrieve info from redirect. Getting Original info")
                            // On failure the data of the requested path is fetched instead, and
                            // that result is used whether it succeeds or not.
                            client.api.getDataAll(path)
                        } else newSource
                    }
                }

                val roles = souceResult.get()
                if (roles === null) {
                    Err(souceResult.getError()!!)
                } else {
                    val loadRoles = RowLoader(client, viewModel)
                    // path stays the requested one even when the data came from a redirect target.
                    Ok(BrowserState(
                        path = path,
                        roles = roles,
                        totalRows = viewModel.totalRows,
                        rowsByIndex = viewModel.rowsByIndex,
                        loadMoreRows = loadRoles
                    ))
                }
            }
            }
        }
    }
}
