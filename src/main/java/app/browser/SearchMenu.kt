/*
 * Adds or reshows the search action in a browser menu, titled from the search spec and the
 * fragment's current path.
 */
package app.browser

import android.view.Menu
import android.view.MenuItem
import browserui.BrowserFragment
import com.dravovex.connect.R
import formatting.TitleFormatter

class SearchMenu(
    private val search: KefSearchSpec
) : MenuContributor() {

    fun addSearchMenu(menu: Menu, fragment: BrowserFragment, directoryPath: String) {
        val item = menu.findItem(R.id.menu_item_search)

        // A new item is built with order 1, an icon, a title and a listener. Later calls only make
        // an existing item visible.
        if (item == null) {
            menu.add(
                Menu.NONE,
                R.id.menu_item_search,
                1,
                TitleFormatter.format(search.title, fragment.currentPath())
            )
                .setIcon(R.drawable.ic_search)
                .setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS)
                .setOnMenuItemClickListener(SearchClickListener(fragment, directoryPath))
        } else {
            item.isVisible = true
        }
    }
}
