/*
 * Supplies a fixed screen for the favourite radios path: a localised title and a RadioFavorites
 * view bound to the requested path, built without reading the rows of the response.
 */
package login

import app.media.Resource
import app.browser.BrowserScreen
import app.browser.RadioFavorites
import app.paths.AppPaths
import com.dravovex.connect.R
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.browser.ApiResponseGetRows

object MusicRadioFavoritesInterpreter : PageInterpreter {

    override fun matches(originalPath: ApiPath, content: ApiResponseGetRows): Boolean {
        // Only exact equality with the requested path counts; the content's own roles are not
        // consulted.
        return originalPath == AppPaths.favoriteRadiosPath
    }

    override suspend fun interpretPage(path: ApiPath, rows: ApiResponseGetRows): BrowserScreen {
        return BrowserScreen(
            path.path,
            Resource(R.string.home_screen_music_radio_favorites),
            RadioFavorites(path.path)
        )
    }
}
