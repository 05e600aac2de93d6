/*
 * Turns the unwrapped result of a browse request into UI calls on the ApiService. Directory and
 * favorites screens become fragments, an alert becomes a bottom sheet, and a failed playback start
 * shows a toast or steps back. Action replies remove the listed screens and then follow any
 * redirect, and a media pick is sent back as a fragment result. NoSource, Form and LoginForm
 * screens, Idle and any other unmatched event produce no call.
 */
package com.dravovex.connect.mediabrowser

import android.content.Context
import androidx.core.os.bundleOf
import app.alert.AlertDialogFragment
import app.browser.ActivateAction
import app.browser.Alert
import app.browser.BrowserEvent
import app.browser.Directory
import app.browser.Form
import app.browser.Idle
import app.browser.LoginForm
import app.browser.MediaSelected
import app.browser.NoSource
import app.browser.PlaybackStarted
import app.browser.PodcastsFavorites
import app.browser.RadioFavorites
import app.browser.Screen2
import app.browser2.tabTitle
import app.compose2.ViewExtensions
import app.browse.BrowserMediaDirectoryFragment
import app.mediabrowser.FavoritesFragment
import app.mediabrowser.MediaType
import app.result2.Result
import app.result2.ResultUnwrapper
import com.dravovex.streamunlimitedapi.model.ApiEvent

fun dispatchBrowseResult(
    context: Context?,
    browseResult: Result<BrowserEvent, Throwable>,
    browserCoordinator: ApiService
) {
    val event: BrowserEvent? = ResultUnwrapper.unwrap(browseResult)

    if (event is Screen2) {
        val screen = event.screen
        val screenType = screen.type
        val screenId = screen.id

        if (screenType is Directory) {
            val browserDirectory = screenType.browserDirectory
            // The directory's title serves both as the fragment argument and, through tabTitle, as
            // the tab label, and the screen id is passed with it.
            browserCoordinator.showFragment(
                BrowserMediaDirectoryFragment.newInstance(
                    browserDirectory.title,
                    browserDirectory.id
                ), screenId, screenType.browserDirectory.title.tabTitle())

        } else if (screenType != NoSource && screenType !is Form && screenType !is LoginForm) {
            // This is reached only for screen types other than NoSource, Form and LoginForm. Of
            // these, only Alert, PodcastsFavorites and RadioFavorites lead to a call, and any
            // other type returns with nothing shown.
            if (screenType is Alert) {
                val browserAlert = screenType.browserAlert
                // An alert is a dialog over the current screen, which stays beneath it.
                browserCoordinator.showBottomSheet(AlertDialogFragment.newInstance(browserAlert), screenId)
            } else {
                val title = screen.title

                if (screenType is PodcastsFavorites) {
                    browserCoordinator.showFragment(
                        FavoritesFragment.create(MediaType.PODCASTS), screenId, title
                    )
                } else if (screenType is RadioFavorites) {
                    browserCoordinator.showFragment(
                        FavoritesFragment.create(MediaType.RADIO), screenId, title
                    )
                } else {
                    return
                }

            }
        }
    } else {
        if (event is PlaybackStarted) {
            // A successful start needs no UI, so only failures are handled here.
            if (!event.success) {
                val message = event.message

                // A failure without a message steps back instead. A failure with a message but a
                // null context does nothing.
                if (message != null) {
                    context?.let { ViewExtensions.showToast(it, message) }
                } else {
                    browserCoordinator.handleBackPressed()
                }
            }
        } else if (event is ActivateAction) {
            val actionReply = event.action
            if (actionReply?.events != null) {
                // Each event entry is destructured into a row type and a path. Only remove entries
                // act, and their path must be non-null. Removals run before the redirect below.
                actionReply.events!!.forEach { (type, path) ->
                    if(type == ApiEvent.RowsType.remove) {
                        browserCoordinator.removeFragment(path!!.path, false)
                    }
                }
            }

            val result = actionReply?.result
            // When the reply carries a result, its path must be non-null and is browsed, with null
            // as the first argument.
            if (result != null) {
                val redirectPath = result.path!!
                browserCoordinator.browsePath(null, redirectPath.path)
            }
        } else {
            if (event == Idle) {
                return
            }
            if (event is MediaSelected) {
                // The selected roles go under "playbackRoles", as the result for the request key.
                browserCoordinator.setFragmentResult(
                    bundleOf("playbackRoles" to event.apiRoles),
                    event.requestKey
                )
            }
        }
    }
}
