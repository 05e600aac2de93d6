/*
 * Maps the favourite podcast feeds path to a fixed screen with a localised title and a
 * PodcastsFavorites view on the requested path; matches checks only the requested path for
 * equality and ignores the response content.
 */
package login

import app.media.Resource
import app.browser.BrowserScreen
import app.browser.PodcastsFavorites
import app.paths.AppPaths
import com.dravovex.connect.R
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.browser.ApiResponseGetRows

object PodcastFavoritesInterpreter : PageInterpreter {

    override fun matches(originalPath: ApiPath, content: ApiResponseGetRows): Boolean {
        return originalPath == AppPaths.favoriteFeedsPath
    }

    override suspend fun interpretPage(
        path: ApiPath,
        rows: ApiResponseGetRows
    ): BrowserScreen {
        return BrowserScreen(
            path.path,
            Resource(R.string.media_browser_landing_podcasts_favorites),
            PodcastsFavorites(path.path)
        )
    }
}
