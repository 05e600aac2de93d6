package app.collections.util

import app.api.ApiClient
import app.browser.ActivateAction
import app.browser.BrowserDirectory
import app.browser.BrowserDirectoryItem
import app.browser.BrowserEvent
import app.browser.BrowserScreen
import app.browser.Directory
import app.browser.PlaybackStarted
import app.browser.Screen2
import app.browser2.tabTitle
import app.result2.Err
import app.result2.Ok
import app.result2.Result
import app.speaker5.Redirect
import app.speaker5.Response
import app.speaker5.VersionChange
import com.dravovex.streamunlimitedapi.model.ApiActionReply
import com.dravovex.streamunlimitedapi.model.ApiRoles
import com.dravovex.streamunlimitedapi.model.allNullApiRoles
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.browser.ApiResponseGetRows
import com.dravovex.streamunlimitedapi.model.request.ApiPlayArgsType
import com.dravovex.streamunlimitedapi.model.request.ApiPlayLogicPlayArgs
import com.dravovex.streamunlimitedapi.model.request.ApiRequestPlayerControl
import login.FormPageInterpreter
import login.LoginPageInterpreter
import login.MessagePageInterpreter
import login.MusicRadioFavoritesInterpreter
import login.PageInterpreter
import login.PodcastFavoritesInterpreter
import playback.source.ContainerTrackSource
import playback.source.PlayQueueSource
import playback.source.PlaybackSource
import playback.source.ProgramSource
import playback.source.ScopeHolder

/** Rows of the first page a screen is built from; later pages are read by the screen itself. */
private const val FIRST_PAGE_SIZE = 20

/** A redirect loop ends after this many hops instead of running forever. */
private const val MAX_REDIRECTS = 20

/**
 * Reads the first page of rows at [path], following the speaker's redirects, and turns it into
 * the screen the browser shows: the first page interpreter that matches builds it (login, form,
 * message, favourites), and any other page is a plain directory of its rows.
 */
suspend fun browseWithDefaults(rows: ScopeHolder, roles: ApiRoles?, path: ApiPath): Result<BrowserEvent, Throwable> =
    when (val page = loadRowsPage(rows, path, 0, FIRST_PAGE_SIZE)) {
        is Err -> page
        is Ok -> {
            val (target, response) = page.value!!
            buildScreen(rows, roles, target, response)
        }
    }

/**
 * Reads [count] rows from [from] at [path], following the speaker's redirects; the answer names
 * the path the rows really came from, so later pages are read there directly.
 */
suspend fun loadRowsPage(rows: ScopeHolder, path: ApiPath, from: Int, count: Int): Result<Pair<ApiPath, ApiResponseGetRows>, Throwable> {
    var target = path
    repeat(MAX_REDIRECTS) {
        val page = when (val res = rows.fetchRows(target, from, from + count - 1, null, true)) {
            is Err -> return Err(res.error ?: IllegalStateException("No rows at ${target.path}"))
            is Ok -> res.value
        }
        when (page) {
            is Redirect -> target = page.redirectPath
            is Response -> return Ok(target to page.result)
            is VersionChange -> return Ok(target to page.result)
            null -> return Err(IllegalStateException("No rows at ${target.path}"))
        }
    }
    return Err(IllegalStateException("Too many redirects from ${path.path}"))
}

private suspend fun buildScreen(rows: ScopeHolder, clicked: ApiRoles?, path: ApiPath, page: ApiResponseGetRows): Result<BrowserEvent, Throwable> =
    try {
        val interpreters = buildList<PageInterpreter> {
            (rows as? app.speaker5.RowsCache)?.let { add(LoginPageInterpreter(it.api)) }
            add(MessagePageInterpreter)
            add(FormPageInterpreter)
            add(MusicRadioFavoritesInterpreter)
            add(PodcastFavoritesInterpreter)
        }
        val screen = interpreters.firstOrNull { it.matches(path, page) }?.interpretPage(path, page)
            ?: directoryScreen(path, page)
        Ok(Screen2(clicked, screen))
    } catch (e: Throwable) {
        Err(e)
    }

/** A page no interpreter claims lists its rows; rows without a path can't be opened and are left out. */
private fun directoryScreen(path: ApiPath, page: ApiResponseGetRows): BrowserScreen {
    val roles = page.roles ?: allNullApiRoles(path = path)
    val items = page.rows.mapNotNull { row ->
        val rowPath = row.path ?: return@mapNotNull null
        BrowserDirectoryItem(
            row.id ?: com.dravovex.streamunlimitedapi.model.base.ApiId.Plain(rowPath.path),
            rowPath,
            row.title.orEmpty(),
            row.type,
            row.audioType,
        )
    }
    val directory = BrowserDirectory(path.path, roles.title, roles, items)
    return BrowserScreen(path.path, roles.title.tabTitle(), Directory(directory))
}

/** Activates the action at [path] and hands back the speaker's reply (events and the result to open). */
suspend fun fetchActionReply(rows: ScopeHolder, path: ApiPath): Result<ActivateAction, Throwable> {
    val api = (rows as? app.speaker5.RowsCache)?.api
        ?: return Err(IllegalStateException("No speaker to activate ${path.path}"))
    return when (val reply = api.request(ApiActionReply::class.java, path, true)) {
        is Ok -> Ok(ActivateAction(reply.value as ApiActionReply?))
        is Err -> Err(reply.error as? Throwable ?: IllegalStateException("Activate ${path.path} failed"))
    }
}

/**
 * Starts [source] on the speaker's player. A failed request is answered as a playback that did
 * not start, with the error's message, so the screen shows it instead of crashing.
 */
suspend fun runWithRecovery(api: ApiClient, source: PlaybackSource): BrowserEvent {
    val args = when (source) {
        is ProgramSource -> ApiPlayLogicPlayArgs(ApiPlayArgsType.none, source.apiRoles)
        is ContainerTrackSource -> ApiPlayLogicPlayArgs(
            ApiPlayArgsType.itemInContainer, source.containerApiRoles, source.trackApiRoles, source.offset, false
        )
        is PlayQueueSource -> ApiPlayLogicPlayArgs(
            ApiPlayArgsType.itemInContainer, source.containerApiRoles, source.trackApiRoles, source.position, false
        )
    }
    return when (val result = api.play(ApiPath("player:player/control"), ApiRequestPlayerControl.play(args))) {
        is Ok -> PlaybackStarted(true, null)
        is Err -> PlaybackStarted(false, result.error?.message)
    }
}
