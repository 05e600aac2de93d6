package com.dravovex.connect.mediabrowser

import androidx.core.os.bundleOf
import app.browser.ContextAction
import app.browser.PlaylistCreateForm2
import app.browser.PlaylistSelector
import app.browser.Screen
import app.contextmenu.ContextStartFragment
import app.contextmenu.CreatePlaylistDialogFragment
import app.contextmenu.PlaylistSelectorFragment
import app.result2.Err
import app.result2.Ok
import app.result2.Result
import timber.log.Timber

/**
 * Shows what a context menu entry led to: another menu screen opens on top of the current one,
 * a playlist form in its dialog; anything else, a failure included, closes the menu.
 */
internal object ContextMenuNavigator {
    fun handleNavigation(result: Result<ContextAction, Throwable>, dialog: ContextMenuDialogFragment) {
        when (result) {
            is Ok -> when (val action = result.valueOrNull) {
                is Screen -> when (val content = action.screen.content) {
                    is PlaylistSelector -> dialog.showDialog(
                        PlaylistSelectorFragment().apply { arguments = bundleOf("playlists_model" to content.playlistSelectMenu) },
                        action.screen.id
                    )
                    is PlaylistCreateForm2 -> dialog.showDialog(
                        CreatePlaylistDialogFragment().apply { arguments = bundleOf("FORM_model" to content.form) },
                        action.screen.id
                    )
                    else -> dialog.showFragment(
                        ContextStartFragment().apply { arguments = bundleOf("path" to action.screen.id) },
                        action.screen.id
                    )
                }
                else -> dialog.dismiss()
            }
            is Err -> {
                Timber.w(result.errorOrNull, "Context menu action failed")
                dialog.dismiss()
            }
        }
    }
}

/** Shows the menu screen that loading an item gave. */
internal object BrowserResultHandler {
    fun handle(result: Result<ContextAction, Throwable>, dialog: ContextMenuDialogFragment) =
        ContextMenuNavigator.handleNavigation(result, dialog)
}
