package app.app.browser

import android.view.Menu
import androidx.fragment.app.FragmentManager

/** An entry a browse screen puts in its toolbar menu. */
sealed class MediaEntry<T>(val value: T)

/** A menu entry that opens a screen of its own over the browser. */
class FragmentMenuEntry(private val itemId: Int, private val title: Int, private val open: (FragmentManager) -> Unit) :
    MediaEntry<Int>(itemId) {
    fun addToMenu(menu: Menu, fragmentManager: FragmentManager) {
        if (menu.findItem(itemId) != null) return
        menu.add(Menu.NONE, itemId, Menu.NONE, title).setOnMenuItemClickListener {
            open(fragmentManager)
            true
        }
    }
}

/** A change to the menu itself, such as hiding an entry, that opens nothing. */
class MenuOnlyEntry(private val itemId: Int, private val visible: Boolean) : MediaEntry<Int>(itemId) {
    fun applyTo(menu: Menu) {
        menu.findItem(itemId)?.isVisible = visible
    }
}
