/*
 * Turns the result of a context action into changes on a HomeFragment. handleNavigation takes the
 * value out of an Ok as a ContextAction and hands it to renderScreen. renderScreen then opens an
 * alert, dialog or fragment, loads a new path, or dispatches an action back to the screen. Its
 * Boolean says whether the action was handled. An Err passes through unchanged and is resolved by
 * unwrapOr, with false as the fallback.
 */
package com.dravovex.connect.mediabrowser

import android.os.Bundle
import androidx.core.os.bundleOf
import app.browser.Activate
import app.browser.AlertAction
import app.browser.ApiRoleType
import app.browser.CloseContextMenu
import app.browser.ContextAction
import app.browser.ContextMenuAction
import app.browser.DeleteCustomRadioForm
import app.browser.Dismiss
import app.browser.EditCustomRadioForm
import app.browser.PlaylistCreateForm2
import app.browser.PlaylistSelector
import app.browser.Screen
import app.common.ContextDialogClosedEvent
import app.contextmenu.ContextStartFragment
import app.contextmenu.CreatePlaylistDialogFragment
import app.contextmenu.PlaylistSelectorFragment
import app.customradio.dialog.AddEditCustomRadioDialogFragment
import app.customradio.dialog.DeleteCustomRadioDialogFragment
import app.events.EventBus
import app.logging.Logger
import app.result2.Err
import app.result2.Ok
import app.result2.Result
import app.result2.getOr as unwrapOr

object NavigationHandler {
    /**
     * The Ok value is cast to ContextAction, so any other payload throws a ClassCastException.
     */
    suspend fun handleNavigation(result: Result<*, *>, screen: HomeFragment): Any? {
        val rendered = when (result) {
            is Ok -> Ok(renderScreen(result.value as ContextAction, screen))
            is Err -> result
        }
        return rendered.unwrapOr(false)
    }

    suspend fun renderScreen(action: ContextAction, screen: HomeFragment): Boolean {
        Logger.info("Rendering context screen: $action")
        return when (action) {
            is Screen -> {
                val screenItem = action.screen
                val actions = action.screen.content
                when (actions) {
                    is AlertAction -> {
                        val alert = actions.browserAlert
                        // An alert with exactly one action of DEFAULT type needs no dialog. If its
                        // subtitle is not blank, it becomes the title; then the close event fires
                        // and the alert's action is dispatched at once.
                        val quickClosable =
                            alert.actions.size == 1 && alert.actions.first().type == ApiRoleType.DEFAULT
                        if (quickClosable) {
                            alert.subtitle?.let {
                                if (it.isNotBlank()) screen.updateTitle(it)
                            }
                            EventBus.fire(ContextDialogClosedEvent(alert.actionId))
                            screen.dispatchAction(alert.actionId)
                        } else {
                            // Any other alert, including one with no actions or with several,
                            // opens as a dialog.
                            screen.openAlert(actions, screenItem)
                        }
                    }
                    is ContextMenuAction -> {
                        // The context menu fragment gets no arguments and is shown under the
                        // screen item's id.
                        screen.showFragment(ContextStartFragment(), screenItem.id)
                    }
                    is PlaylistSelector -> {
                        // Only the playlist selector is added with showFragment; the
                        // create-playlist and custom radio forms below use replaceFragment
                        // instead.
                        val f = PlaylistSelectorFragment()
                        f.arguments = Bundle().apply { putParcelable("playlists_model", actions.playlistSelectMenu) }
                        screen.showFragment(f, screenItem.id)
                    }
                    is PlaylistCreateForm2 -> {
                        val f = CreatePlaylistDialogFragment()
                        f.arguments = Bundle().apply { putParcelable("FORM_model", actions.form) }
                        screen.replaceFragment(f, screenItem.id)
                    }
                    is EditCustomRadioForm -> {
                        val f = AddEditCustomRadioDialogFragment()
                        f.arguments = bundleOf("custom_radio" to actions.customRadio)
                        screen.replaceFragment(f, screenItem.id)
                    }
                    is DeleteCustomRadioForm -> {
                        val f = DeleteCustomRadioDialogFragment()
                        f.arguments = bundleOf("custom_radio" to actions.customRadio)
                        screen.replaceFragment(f, screenItem.id)
                    }
                }
                // Every Screen content branch counts as handled, so true is returned whatever was
                // shown.
                true
            }
            is Activate -> {
                // The action counts as handled only when the reply carries a result path. A null
                // reply, result or path returns false and loads nothing.
                val path = action.reply?.result?.path
                if (path != null) {
                    screen.loadPath(path)
                    true
                } else {
                    false
                }
            }
            // Dismiss and CloseContextMenu both dispatch null; only CloseContextMenu may set a
            // title first.
            Dismiss -> {
                screen.dispatchAction(null)
                true
            }
            is CloseContextMenu -> {
                // A null or blank message leaves the title unchanged.
                action.message?.let {
                    if (it.isNotBlank()) screen.updateTitle(it)
                }
                screen.dispatchAction(null)
                true
            }
        }
    }
}
