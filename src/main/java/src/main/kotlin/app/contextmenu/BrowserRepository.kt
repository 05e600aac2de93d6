package app.contextmenu

import app.auth.SessionManager
import app.browser.ContextEmpty
import app.browser.Screen
import app.dispatch.IndexedFlowCollector
import app.pageinfo.GenericContextPageInfoBuilder
import app.result2.Err
import app.result2.Ok
import app.result2.Result
import app.speaker5.ApiConnectionState
import app.speaker5.Redirect
import app.speaker5.Response
import app.speaker5.VersionChange
import app.collections.util.AppHelpers
import com.dravovex.connect.logging.NoSpeakerConnectedException
import com.dravovex.streamunlimitedapi.model.ApiRoles
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.browser.ApiResponseGetRows
import kotlinx.coroutines.flow.first
import login.ContextMenuBuilder
import login.MessagePageInterpreter
import login.NameFormInterpreter
import login.PlaylistFormInterpreter
import playback.source.Request

class BrowserRepository(
    private val host: SessionManager,
    private val infoBuilder: ContextMenuBuilder,
) {
    /**
     * Follows redirects recursively, passing maxDepth - 1 on each hop, so every hop also narrows
     * the depth given to requestPath. For example, loadItemsAt starts at 20, so the first request
     * gets 19. VersionChange and Response are handled alike, and exceptions thrown while building
     * the screen come back as Err.
     */
    suspend fun fetchRows(
        request: Request,
        builder: GenericContextPageInfoBuilder,
        roles: ApiRoles,
        currentPath: ApiPath,
        targetPath: ApiPath?,
        maxDepth: Int,
    ): Result = when (val res = AppHelpers.requestPath(request, targetPath ?: currentPath, 0, maxDepth - 1)) {
        is Err -> res
        is Ok -> when (val data = res.value) {
            is Redirect        -> fetchRows(request, builder, roles, currentPath, data.redirectPath, maxDepth - 1)
            is VersionChange   -> try { Ok(Screen(null, builder.buildScreen(roles, currentPath, data.result))) } catch (e: Throwable) { Err(e) }
            is Response        -> try { Ok(Screen(null, builder.buildScreen(roles, currentPath, data.result))) } catch (e: Throwable) { Err(e) }
        }
    }

    /**
     * A null path returns the static "custom:" context menu built from empty rows, and needs no
     * connected speaker.
     */
    suspend fun loadItemsAt(roles: ApiRoles, path: String?): Result {
        if (path == null) {
            val getRows = ApiResponseGetRows()
            val screen = infoBuilder.buildContextMenu(roles, ApiPath("custom:"), getRows)
            return Ok(Screen(null, screen))
        }

        // A missing session, speaker or speakerInfo is not an error here; the caller gets
        // Ok(ContextEmpty).
        val speaker = (IndexedFlowCollector(host.activeSessionStateFlow, 15).first() as ApiConnectionState?)?.speaker
        if (speaker == null || speaker.speakerInfo == null) {
            return Ok(ContextEmpty)
        }
        // Throws if connectedSpeaker is null even when speakerInfo is present.
        val api = speaker.connectedSpeaker!!

        val p = ApiPath(path)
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

    suspend fun fetchItemRoles(itemRole: String): Result {
        // Unlike loadItemsAt, a missing speaker here yields an Err naming the requested role.
        val apiClient = (IndexedFlowCollector(host.activeSessionStateFlow, 16).first() as ApiConnectionState?)?.speaker?.apiClient
            ?: return Err(NoSpeakerConnectedException("Unable to fetch item roles [$itemRole]"))
        return apiClient.getDataAll(ApiPath(itemRole))
    }


}
