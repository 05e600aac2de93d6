/*
 * Applies a list of menu sources to a toolbar menu, then reports how many entries were added.
 * Context-menu, fragment-menu and search sources each add to the menu and raise the count.
 * Removable items delete their id and are not counted, and other types are skipped. The count goes
 * to the parent title toolbar.
 */
package app.customradio.ui

import android.view.Menu
import app.browser.DirectoryContextMenu
import app.browser.SearchMenu
import app.browser.CustomRadioSection
import app.browser.FragmentMenu
import app.browser.RemovableMenuItem
import app.browser.MenuItemSource
import app.ui3.CallbackAdapter
import app.ui.helpers2.ViewHelpers
import browse.ServiceRootFragment

internal class MenuUpdateCoroutine(
    private val fragment: CustomRadiosFragment,
    private val menu: Menu?,
    private val host: ServiceRootFragment?
) {
    suspend operator fun invoke(menuItems: List<MenuItemSource>) {
        // Example: [SearchMenu, RemovableMenuItem, FragmentMenu] gives a count of 2.
        var i = 0
        for (item in menuItems) {
            when (item) {
                is DirectoryContextMenu -> {
                    i++
                    item.addMenuItem(menu!!, fragment.requireContext(), CallbackAdapter(fragment, 17))
                }
                is FragmentMenu -> {
                    i++
                    val target = menu!!
                    val fm = fragment.childFragmentManager
                    item.addMenu(target, fm)
                }
                is SearchMenu -> {
                    i++
                    item.addSearchMenu(menu!!, host!!, CustomRadioSection.path)
                }
                is RemovableMenuItem -> {
                    val removable = item
                    menu!!.removeItem(removable.id)
                }
            }
        }
        val parentTitleToolbar = fragment.binding.complexToolbar.parentTitleToolbar
        ViewHelpers.setMenuItemCount(parentTitleToolbar, i)
    }
}
