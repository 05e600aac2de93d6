package com.dravovex.connect.mediabrowser

import androidx.core.os.bundleOf
import app.browser.ContextAction
import app.browser.DeleteCustomRadioForm
import app.browser.EditCustomRadioForm
import app.browser.PlaylistCreateForm2
import app.browser.PlaylistSelector
import app.browser.Screen
import app.contextmenu.ContextStartFragment
import app.contextmenu.CreatePlaylistDialogFragment
import app.contextmenu.PlaylistSelectorFragment
import app.customradio.dialog.AddEditCustomRadioDialogFragment
import app.customradio.dialog.DeleteCustomRadioDialogFragment
import app.result2.Err
import app.result2.Ok
import app.result2.Result
import timber.log.Timber

/**
 * Shows what a context menu entry led to: another menu screen opens on top of the current one, a
 * station's edit or delete form or a playlist form opens as a dialog of the menu (which takes its
 * answer); anything else, a failure included, closes the menu.
 */
internal object ContextMenuNavigator {
    fun handleNavigation(result: Result<ContextAction, Throwable>, dialog: ContextMenuDialogFragment) {
        when (result) {
            is Ok -> renderScreen(result.valueOrNull, dialog)
            is Err -> {
                Timber.w(result.errorOrNull, "Context menu action failed")
                dialog.dismiss()
            }
        }
    }

    fun renderScreen(navigationEvent: ContextAction?, view: ContextMenuDialogFragment) {
        val screen = (navigationEvent as? Screen)?.screen
        when (val content = screen?.content) {
            null -> view.dismiss()
            is EditCustomRadioForm -> view.showDialog(
                AddEditCustomRadioDialogFragment().apply { arguments = bundleOf("custom_radio" to content.customRadio) }, screen.id
            )
            is DeleteCustomRadioForm -> view.showDialog(
                DeleteCustomRadioDialogFragment().apply { arguments = bundleOf("custom_radio" to content.customRadio) }, screen.id
            )
            is PlaylistSelector -> view.showDialog(
                PlaylistSelectorFragment().apply { arguments = bundleOf("playlists_model" to content.playlistSelectMenu) }, screen.id
            )
            is PlaylistCreateForm2 -> view.showDialog(
                CreatePlaylistDialogFragment().apply { arguments = bundleOf("FORM_model" to content.form) }, screen.id
            )
            else -> view.showFragment(ContextStartFragment().apply { arguments = bundleOf("path" to screen.id) }, screen.id)
        }
    }
}

/** Shows the menu screen that loading an item gave. */
internal object BrowserResultHandler {
    fun handle(result: Result<ContextAction, Throwable>, dialog: ContextMenuDialogFragment) =
        ContextMenuNavigator.handleNavigation(result, dialog)
}
