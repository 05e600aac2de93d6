/*
 * Menu click handler that opens the fragment's search for the directory path given at
 * construction, and reports the click as handled.
 */
package app.browser

import android.view.MenuItem
import browserui.BrowserFragment

class SearchClickListener(
    private val parentFragment: BrowserFragment,
    private val directoryPath: String
) : MenuItem.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        parentFragment.openSearch(directoryPath)
        return true
    }
}
