package login

import app.browser.ContextScreen
import com.dravovex.streamunlimitedapi.model.ApiRoles
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.browser.ApiResponseGetRows

/**
 * Turns a page reached from an item's context menu (the menu itself, a message, a playlist form)
 * into the context screen shown over the browser, for the item with [roles].
 */
interface FormInterpreter {
    fun matches(originalPath: ApiPath, content: ApiResponseGetRows): Boolean

    suspend fun interpretContent(roles: ApiRoles, path: ApiPath, rows: ApiResponseGetRows): ContextScreen
}
