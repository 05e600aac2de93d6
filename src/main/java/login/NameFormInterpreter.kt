/*
 * Recognises a form for entering a name and turns it into a playlist-creation form. matches only
 * checks the path prefix and that enough name-field and forward-button rows exist.
 * interpretContent then picks out the text field and the submit action, throwing InvalidData if
 * any required part is missing. The result is a ContextScreen with an empty title, since the form
 * itself carries the page title.
 */
package login

import app.browser.Action
import app.browser.ContextScreen
import app.browser.PlaylistCreateForm
import app.browser.PlaylistCreateForm2
import app.browser.TextField
import com.dravovex.connect.mediabrowser.intepreter.InterpretationError
import com.dravovex.streamunlimitedapi.model.ApiRoles
import com.dravovex.streamunlimitedapi.model.ApiRolesType
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.base.isForwardButton
import com.dravovex.streamunlimitedapi.model.base.isNameEditField
import com.dravovex.streamunlimitedapi.model.browser.ApiResponseGetRows

internal object NameFormInterpreter : FormInterpreter {

    override fun matches(originalPath: ApiPath, content: ApiResponseGetRows): Boolean {
        val path = content.roles?.path ?: originalPath
        if (!path.path.startsWith("airable:form"))
            return false
        // Both kinds of row add to one total, so one name field plus one forward button gives 2
        // and matches, while a form with only a name field gives 1 and does not.
        val editNameCount = content
            .rows
            .filter {
                when {
                    it.id.isNameEditField -> true
                    it.id.isForwardButton -> true
                    else -> false
                }
            }
            .size
        if (editNameCount < 2)
            return false
        return true
    }

    @Throws(InterpretationError.InvalidData::class)
    override suspend fun interpretContent(roles: ApiRoles, path: ApiPath, rows: ApiResponseGetRows): ContextScreen {
        val rowsRoles = rows.roles
            ?: throw InterpretationError.InvalidData("No roles in content $rows")
        val pathRoles = rowsRoles.path?.path
            ?: throw InterpretationError.InvalidData("No path roles in content $rows")
        val title = rowsRoles.title
            ?: throw InterpretationError.InvalidData("No title roles in content $rows")
        var input: TextField? = null
        var submit: Action? = null
        // Rows without an id or a path are skipped; if several rows qualify, the last one seen
        // becomes the input or the submit action.
        for (row in rows.rows) {
            val id = row.id ?: continue
            val rowPath = row.path ?: continue
            when (row.type) {
                ApiRolesType.action -> when {
                    id.isForwardButton -> {
                        // A forward button without a title is ignored, so the form can still end
                        // up with no submit action and fail below.
                        val actionTitle = row.title ?: continue
                        submit = Action(rowPath.path, actionTitle)
                    }
                }
                ApiRolesType.value -> when {
                    id.isNameEditField -> {
                        input = TextField(rowPath.path, row.longDescription)
                    }
                }
                else -> Unit
            }
        }
        if (input == null || submit == null)
            throw InterpretationError.InvalidData("name input and submit action were not found")

        val form = PlaylistCreateForm(pathRoles, title, input, submit)
        return ContextScreen(
            path.path,
            "",
            PlaylistCreateForm2(form)
        )
    }
}
