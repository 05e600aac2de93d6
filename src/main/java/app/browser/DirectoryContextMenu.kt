/*
 * Adds a directory context item to a browser menu, titled from the container roles' context or
 * from a default string.
 */
package app.browser

import android.content.Context
import android.view.Menu
import android.view.MenuItem
import com.dravovex.connect.R
import com.dravovex.connect.mediabrowser.BrowserState
import navigation.OpenContextProvider

class DirectoryContextMenu(
    val browser: BrowserState
) : MenuContributor() {

    fun addMenuItem(menu: Menu, context: Context, openContext: OpenContextProvider) {
        val contextMenu = browser.containerRoles.context
        // Reuses an existing item with this id instead of adding a duplicate. Only a new item gets
        // the title, at order 1000.
        val item = menu.findItem(R.id.menu_item_browser_directory_context) ?: menu.add(
            Menu.NONE,
            R.id.menu_item_browser_directory_context,
            1000,
            contextMenu?.title ?: context.getString(
                R.string.browser_list_item_context_menu_description
            ))

        // Reapplied on every call, so a reused item gets a listener holding the current context
        // roles.
        item
            .setIcon(R.drawable.ic_meatball_menu)
            .setVisible(true)
            .setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS)
            .setOnMenuItemClickListener(
                ContextMenuClickListener(
                    contextMenu,
                    this,
                    openContext
            ))
    }
}
