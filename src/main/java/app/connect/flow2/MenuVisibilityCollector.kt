/*
 * Shows or hides the search fragment's menu toolbar from a boolean, then hands its menu, the flag
 * and the child fragment manager to updateMenu.
 */
package app.connect.flow2

import androidx.core.view.isVisible
import menus.updateMenu

internal class MenuVisibilityCollector(private val fragment: SearchFragment) {

    @JvmName("emit")
    suspend fun emit(visible: Boolean) {
        fragment.binding.menuToolbar.isVisible = visible
        updateMenu(
            fragment.binding.menuToolbar.menu,
            visible,
            fragment.childFragmentManager,
        )
    }
}
