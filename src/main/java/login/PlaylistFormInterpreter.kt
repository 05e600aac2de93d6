/*
 * Recognises a form that asks the user to pick a playlist and builds a selector for it. matches
 * checks the form path prefix, a forward action row and a value row whose raw id starts with "p".
 * interpretContent looks up the same rows again, this time also requiring their paths, the submit
 * row's service id and the page's path and title, and throws InvalidData at the first one missing.
 * It then calls fetchPlaylists, which suspends while the ApiClient loads the choices on the
 * client's own context.
 */
package login

import app.api.ApiClient
import app.api.getEnumValues
import app.browser.Artwork
import app.browser.ContextScreen
import app.browser.Playlist
import app.browser.PlaylistSelectMenu
import app.browser.PlaylistSelector
import app.result2.ResultUnwrapper
import app.result2.Err
import app.result2.Ok
import app.logging.Logger
import com.dravovex.connect.mediabrowser.intepreter.InterpretationError
import com.dravovex.streamunlimitedapi.model.ApiRoles
import com.dravovex.streamunlimitedapi.model.ApiRolesType
import com.dravovex.streamunlimitedapi.model.base.ApiId
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.base.isForwardButton
import com.dravovex.streamunlimitedapi.model.base.string_
import com.dravovex.streamunlimitedapi.model.browser.ApiResponseGetRows
import kotlinx.coroutines.withContext

class PlaylistFormInterpreter(
    private val client: ApiClient
) : FormInterpreter {

    override fun matches(originalPath: ApiPath, content: ApiResponseGetRows): Boolean {
        val path = content.roles?.path ?: originalPath
        if (!path.path.startsWith("airable:form"))
            return false
        // Each lookup returns false as soon as its row is missing; the rows found are not kept,
        // and interpretContent searches for them again.
        content
            .rows
            .firstOrNull {
                it.type == ApiRolesType.action && it.id.isForwardButton
            } ?: return false
        content
            .rows
            .firstOrNull {
                it.type == ApiRolesType.value &&
                    it.id?.raw?.let { it.startsWith("p") } == true
            } ?: return false
        return true
    }

    /**
     * Returns null when the row has no edit roles, has no enum path, or the fetch fails; an empty
     * list means the fetch succeeded but gave no string values.
     */
    suspend fun fetchPlaylists(
        roles: ApiRoles,
        serviceId: String
    ): List<Playlist>? {
        val edit = roles.edit ?: return null
        val path = edit.enumPath ?: return null
        val result = withContext(client.context) {
            client.getEnumValues(path.path, 10000)
        }
        // Only string_ values become playlists: for value "p1" and service "s" the result is
        // Playlist("p1", title, Artwork("p1", "s")). An Err is passed through unchanged.
        val playlists = when (result) {
            is Ok -> Ok(
                result.value!!.mapNotNull {
                    val string = it.value
                    when (string) {
                        is string_ -> {
                            val value = string.value
                            Playlist(
                                value,
                                it.title,
                                Artwork(value, serviceId)
                            )
                        }
                        else -> null
                    }
                }
            )
            is Err -> result
        }
        // The error is logged here and then dropped, so callers only see null.
        if (playlists is Err) {
            Logger.error(playlists.error, "Failed to fetch playlists %s %s", serviceId, roles)
        }
        return ResultUnwrapper.valueOrNull(playlists)
    }

    @Throws(InterpretationError.InvalidData::class)
    override suspend fun interpretContent(roles: ApiRoles, path: ApiPath, rows: ApiResponseGetRows): ContextScreen {
        val rowsRoles = rows.roles
            ?: throw InterpretationError.InvalidData("No roles in content $rows")
        val formPath = rowsRoles.path?.path
            ?: throw InterpretationError.InvalidData("No path in content roles $rows")
        val title = rowsRoles.title
            ?: throw InterpretationError.InvalidData("No title in content roles: $rows")
        val submit = rows.rows.firstOrNull {
                it.type == ApiRolesType.action && it.id.isForwardButton
            } ?: throw InterpretationError.InvalidData("No submit row in form $rows")
        val submitPath = submit.path?.path
            ?: throw InterpretationError.InvalidData("No path in submit row in form $rows")
        // The service id comes from the submit row's id, so a submit row whose id is not an
        // ApiId.Airable stops interpretation here.
        val serviceId = (submit.id as? ApiId.Airable)?.serviceId
            ?: throw InterpretationError.InvalidData("No service Id defined: $submit ")
        val playlistEnum = rows.rows.firstOrNull {
                it.id?.raw?.let { it.startsWith("p") } == true &&
                it.type == ApiRolesType.value
            } ?: throw InterpretationError.InvalidData("No playlist enum ")
        val playlistEnumPath = playlistEnum.path?.path
            ?: throw InterpretationError.InvalidData("No path for playlists")

        // The playlist row serves as the roles whose edit enum path lists the choices. A null
        // result aborts the screen, but an empty list still yields a selector with no playlists.
        val playlists = fetchPlaylists(playlistEnum, serviceId)
            ?: throw InterpretationError.InvalidData("Cannot fetch playlists")
        val playlistMenu = PlaylistSelectMenu(
            formPath,
            title,
            playlistEnumPath,
            playlists,
            submitPath
        )

        return ContextScreen(
            path.path,
            title,
            PlaylistSelector(playlistMenu)
        )
    }
}
