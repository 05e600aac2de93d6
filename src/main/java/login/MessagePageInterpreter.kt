/*
 * Turns a message page from the API into an alert: the page's title and description are passed
 * through, and its usable action rows become the alert's buttons. buildRowsPage does the work for
 * both entry points. interpretPage wraps the alert in a BrowserScreen and interpretContent wraps
 * it in a ContextScreen, each keyed by the requested path rather than the page's own path.
 */
package login

import app.media.Text
import app.browser.Alert
import app.browser.AlertAction
import app.browser.AlertAction2
import app.browser.BrowserAlert
import app.browser.BrowserScreen
import app.browser.ContextScreen
import app.browser.ApiRoleType
import app.collections.util.AppHelpers
import app.logging.Logger
import com.dravovex.streamunlimitedapi.model.ApiRoles
import com.dravovex.streamunlimitedapi.model.ApiRolesType
import com.dravovex.streamunlimitedapi.model.base.ApiId
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.base.isCancelButton
import com.dravovex.streamunlimitedapi.model.base.isFinishButton
import com.dravovex.streamunlimitedapi.model.browser.ApiResponseGetRows

object MessagePageInterpreter: PageInterpreter, FormInterpreter {

    override fun matches(originalPath: ApiPath, content: ApiResponseGetRows): Boolean {
        // The path the page reports for itself takes precedence over the requested one, so a page
        // whose roles path contains "message" matches under any requested path; with no roles the
        // requested path decides.
        val path = content.roles?.path ?: originalPath
        return path.path.contains("message")
    }

    override suspend fun interpretPage(
        path: ApiPath,
        rows: ApiResponseGetRows
    ): BrowserScreen {
        val path = path.path
        // A page without roles or title gets an empty title instead of failing.
        val title = rows.roles?.title ?: ""
        val title2 = Text(title)
        val alert = buildRowsPage(path, rows)
        return BrowserScreen(path, title2, Alert(alert))
    }

    override suspend fun interpretContent(
        roles: ApiRoles,
        path: ApiPath,
        rows: ApiResponseGetRows
    ): ContextScreen {
        val path = path.path
        val title = rows.roles?.title ?: ""
        val alert = buildRowsPage(path, rows)
        return ContextScreen(path, title, AlertAction(alert))
    }

    fun buildRowsPage(path: String, rows: ApiResponseGetRows): BrowserAlert {
        // Rows pass through three steps: drop rows that have no id or share the page's own id,
        // drop any row that is not an action with an Airable id, then turn each remaining row into
        // a button.
        val menuRows = rows.rows
            .filter {
                if (it.id != null && it.id != rows.roles?.id) {
                    true
                } else {
                    Logger.warn("No 'id' for row: %s", it)
                    false
                }
            }
            .mapNotNull { row ->
                val id = row.id
                when {
                    row.type != ApiRolesType.action ||  id !is ApiId.Airable -> {
                        Logger.warn("Unhandled row %s", row)
                        null
                    }
                    else -> row
                }
            }
            .map {
                // The first filter already removed rows with a null id, so this assertion holds
                // for every row that reaches it.
                val id = it.id!!
                // Only cancel buttons get the CANCEL role; finish buttons and every other action
                // get DEFAULT, each using the row's path as target and its title as label.
                when {
                    id.isCancelButton -> {
                       AlertAction2(it.path!!.path, ApiRoleType.CANCEL, it.title!!)
                    }
                    id.isFinishButton -> {
                        AlertAction2(it.path!!.path, ApiRoleType.DEFAULT, it.title!!)
                    }
                    else -> {
                        AlertAction2(it.path!!.path, ApiRoleType.DEFAULT, it.title!!)
                    }
                }
            }
        // A page without roles or without their id is known by its path.
        val id = rows.roles?.id ?: ApiId.Plain(path)
        return BrowserAlert(
            path,
            id,
            rows.roles?.title,
            rows.roles?.description,
            // A page without usable rows still gets a single OK action
            menuRows.ifEmpty { null }
            ?: AppHelpers.singletonListOf(
                AlertAction2(
                    "airable:https://AIRABLE_APP_ID.airable.io/",
                    ApiRoleType.DEFAULT,
                    "OK"
                )
            )
        )
    }
}
