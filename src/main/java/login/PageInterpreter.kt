package login

import app.browser.BrowserScreen
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.browser.ApiResponseGetRows

/**
 * Turns one kind of speaker page (a form, a login, a message, a favourites list) into the screen
 * the browser shows. The first interpreter that [matches] a page builds its screen.
 */
interface PageInterpreter {
    fun matches(originalPath: ApiPath, content: ApiResponseGetRows): Boolean

    suspend fun interpretPage(path: ApiPath, rows: ApiResponseGetRows): BrowserScreen
}
