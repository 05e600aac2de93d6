/*
 * Menu click handler that builds a context dialog through BrowserRegistry, from the given roles'
 * path and the browser's container roles, then opens it through the callback.
 */
package app.browser

import android.view.MenuItem
import callback.OpenContextCallback
import com.dravovex.streamunlimitedapi.model.ApiRoles
import registry.BrowserRegistry

class ContextMenuClickListener(
    val roles: ApiRoles?,
    private val owner: DirectoryContextMenu,
    private val openContext: OpenContextCallback
) : MenuItem.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        val dialog = BrowserRegistry.createMenu(
            action = roles?.path?.path,
            containerRoles = owner.browser.containerRoles,
            item = null
        )
        // When createMenu returns null nothing opens, but the click still counts as handled. A
        // null roles or path falls back to a fixed tag.
        if (dialog != null) {
            openContext.invoke(
                dialog,
                roles?.path?.path ?: "ContextMenuDialogFragment"
            )
        }
        return true
    }
}
