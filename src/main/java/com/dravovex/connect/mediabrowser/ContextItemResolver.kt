/*
 * Resolves a chosen context menu item once the view model has roles: items that are not Action2
 * fetch roles for the item's link, Action2 items run their action, and ContextMenuNavigator
 * handles either result for the dialog.
 */
package com.dravovex.connect.mediabrowser

import app.browser.Action2
import app.browser.ContextMenuItem
import kotlinx.coroutines.flow.first

internal suspend fun ContextItemResolver(contextMenuItem: ContextMenuItem, contextMenuDialog: ContextMenuDialogFragment) {
    contextMenuDialog.apply {
        ContextMenuNavigator.handleNavigation(
            when (contextMenuItem.menuItemType) {
                !is Action2 -> viewModel.fetchRolesByPath(viewModel.requireRolesStateFlow.first(), contextMenuItem.link)
                else -> viewModel.runContextMenuAction(
                    requireContext(),
                    contextMenuItem,
                    viewModel.requireRolesStateFlow.first()
                )
            }, this
        )
    }
}
