/*
 * Adds each action item to the login screen's toolbar menu, then tells the parent-title toolbar
 * how many items count as visible.
 */
package login2

import android.view.Menu
import app.browser.ActionItem
import app.browser.ContentSource
import browser.ItemDetail
import databinding.FragmentMediaBrowserLoginBinding
import utils.applyMenuItemCount

class ApplyMenuActions(
	private val items: List<ActionItem>,
	private val binding: FragmentMediaBrowserLoginBinding,
	private val menu: Menu,
	private val fragment: LoginFragment,
) {

	fun run() {
		var visibleItems = 0
		items.forEach {
			when (it) {
				is ContentSource -> {
					visibleItems++
					it.addTo(menu, fragment.childFragmentManager)
				}
				is ItemDetail -> it.addTo(menu)
			}
		}
		// Only content sources are counted; item details join the menu but leave the count
		// unchanged.
		binding.complexToolbar.parentTitleToolbar.applyMenuItemCount(visibleItems)
	}

}
