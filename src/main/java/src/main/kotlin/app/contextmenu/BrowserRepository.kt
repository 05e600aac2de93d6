/*
 * Builds context-menu screens from rows served by the speaker currently held in host.firmwareFlow.
 * loadItemsAt picks that speaker and assembles a page builder from several interpreters. It then
 * hands off to fetchRows, which loads one page of rows and turns it into a Screen. fetchItemRoles
 * separately reads the roles stored at a path. Each call reads the flow's current speaker once and
 * does not keep it.
 */
package app.contextmenu

import app.ui4.DeviceStateHolder
import app.browser.ContextAction
import app.browser.ContextEmpty
import app.browser.Screen
import app.pageinfo.GenericContextPageInfoBuilder
import app.result2.Err
import app.result2.Ok
import app.result2.Result
import app.collections.util.loadRowsPage
import com.dravovex.connect.mediabrowser.contentApi
import com.dravovex.connect.logging.NoSpeakerConnectedException
import com.dravovex.streamunlimitedapi.model.ApiRoles
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.browser.ApiResponseGetRows
import kotlinx.coroutines.flow.first
import login.ContextMenuBuilder
import login.MessagePageInterpreter
import login.NameFormInterpreter
import login.PlaylistFormInterpreter
import playback.source.ScopeHolder

class BrowserRepository(
    private val host: DeviceStateHolder,
    private val infoBuilder: ContextMenuBuilder,
) {
    /**
     * Reads the first maxDepth - 1 rows where the speaker serves them, following its redirects;
     * loadItemsAt starts at 20, so the request gets 19. Exceptions thrown while building the
     * screen come back as Err.
     */
    suspend fun fetchRows(
        request: ScopeHolder,
        builder: GenericContextPageInfoBuilder,
        roles: ApiRoles,
        currentPath: ApiPath,
        targetPath: ApiPath?,
        maxDepth: Int,
    ): Result<ContextAction, Throwable> = when (val res = loadRowsPage(request, targetPath ?: currentPath, 0, maxDepth - 1)) {
        is Err -> res
        is Ok -> try { Ok(Screen(null, builder.buildScreen(roles, currentPath, res.value!!.second))) } catch (e: Throwable) { Err(e) }
    }

    suspend fun loadItemsAt(roles: ApiRoles, path: String?): Result<ContextAction, Throwable> {
        // A null path needs no speaker: infoBuilder interprets an empty row response under the
        // path "custom:".
        if (path == null) {
            val getRows = ApiResponseGetRows()
            val screen = infoBuilder.interpretContent(roles, ApiPath("custom:"), getRows)
            return Ok(Screen(null, screen))
        }

        val speaker = host.firmwareFlow.first()
        // Having no speaker, or one without a content API, is reported as an empty menu and not as
        // an error.
        if (speaker == null || speaker.contentApi == null) {
            return Ok(ContextEmpty)
        }
        val api = speaker.contentApi!!

        val p = ApiPath(path)
        // infoBuilder is combined with the message, name-form and playlist-form interpreters, and
        // the playlist one is given the speaker's api.
        val builder = GenericContextPageInfoBuilder(
            listOf(
                MessagePageInterpreter,
                NameFormInterpreter,
                PlaylistFormInterpreter(api.api),
                infoBuilder,
            )
        )
        return fetchRows(api, builder, roles, p, null, 20)
    }

    suspend fun fetchItemRoles(itemRole: String): Result<ApiRoles, Throwable> {
        // Unlike loadItemsAt, a missing speaker here is an Err whose message names the requested
        // role.
        val apiClient = host.firmwareFlow.first()?.api
            ?: return Err(NoSpeakerConnectedException("Unable to fetch item roles [$itemRole]"))
        // The result of getDataAll is passed on unchanged, including any failure.
        return apiClient.getDataAll(ApiPath(itemRole))
    }


}
