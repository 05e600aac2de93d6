/*
 * Gives screens suspend entry points to the speaker. The browse calls read the current firmware
 * from the DeviceStateHolder once and return null when it has no content API; otherwise they
 * delegate to AppHelpers. The ItemFilter decides whether picking media starts playback or, in
 * song-selector mode, only reports the chosen roles back under a request key.
 */
package com.dravovex.connect.mediabrowser

import app.browser.BrowserEvent
import app.browser.MediaSelected
import app.browser.PlaybackStarted
import app.browser2.AcceptAllFilter
import app.browser2.ItemFilter
import app.browser2.SongSelectorFilter
import app.collections.util.AppHelpers
import app.logging.Logger3
import app.result2.Result
import app.ui4.BaseViewModel
import app.ui4.DeviceStateHolder
import com.dravovex.streamunlimitedapi.model.ApiRoles
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import playback.source.PagedPlaylistSource
import playback.source.PlaybackSource
import playback.source.PlayQueueSource
import playback.source.ProgramSource
import playback.source.TrackSource

class BrowserApi(
    private val session: DeviceStateHolder,
    val browserMode: ItemFilter
) : BaseViewModel() {

    suspend fun browse(apiPath: ApiPath): Result<BrowserEvent, Throwable>? {
        // first() takes only the current firmware value, so the call does not wait for a
        // connection that arrives later.
        val content = session.firmwareFlow.map { it?.contentApi }.first() ?: return null
        return AppHelpers.fetchActionReply(content, apiPath)
    }

    suspend fun browseRoles(apiRolesClickData: ApiRoles?, apiPath: String): Result<BrowserEvent, Throwable>? {
        val content = session.firmwareFlow.map { it?.contentApi }.first() ?: return null
        return AppHelpers.browseWithDefaults(content, apiRolesClickData, ApiPath(apiPath))
    }

    suspend fun startPlayback(obj: PlaybackSource): BrowserEvent? {
        // Any filter other than AcceptAllFilter or SongSelectorFilter throws. A selector skips
        // playback and returns the item's roles together with its request key.
        if (browserMode != AcceptAllFilter) {
            if (browserMode !is SongSelectorFilter) {
                throw NoWhenBranchMatchedException()
            }
            val requestKey = browserMode.requestKey
            // As an expression with no else branch, this when must cover each PlaybackSource type.
            val apiRoles = when (obj) {
                is PagedPlaylistSource -> obj.roles
                is PlayQueueSource -> obj.roles
                is ProgramSource -> obj.roles
                is TrackSource -> obj.roles
            }
            return MediaSelected(apiRoles, requestKey)
        }

        val controller = session.firmwareFlow.map { it?.controlApi }.first()
        if (controller == null) {
            Logger3.log("Cannot start playback. No speaker connection")
            // A missing control API yields an unsuccessful PlaybackStarted with no message, which
            // the dispatcher handles as a back step.
            return PlaybackStarted(false, null)
        }

        return AppHelpers.runWithRecovery(controller, obj)
    }

    suspend fun browsePath(apiPath: String): Result<BrowserEvent, Throwable>? {
        val content = session.firmwareFlow.map { it?.contentApi }.first() ?: return null
        return AppHelpers.browseWithDefaults(content, null, ApiPath(apiPath))
    }

}
