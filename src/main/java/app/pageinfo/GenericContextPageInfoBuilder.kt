package app.pageinfo

import app.browser.ContextScreen
import com.dravovex.streamunlimitedapi.model.ApiRoles
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.browser.ApiResponseGetRows
import login.FormInterpreter

/**
 * Builds the context screen of a page with the first of [interpreters] that claims it, so their
 * order decides between pages more than one of them would read.
 */
class GenericContextPageInfoBuilder(private val interpreters: List<FormInterpreter>) {
    suspend fun buildScreen(roles: ApiRoles, path: ApiPath, rows: ApiResponseGetRows): ContextScreen {
        val interpreter = interpreters.firstOrNull { it.matches(path, rows) }
            ?: throw IllegalStateException("No interpreter for ${path.path}")
        return interpreter.interpretContent(roles, path, rows)
    }
}
