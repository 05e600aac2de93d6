/*
 * Maps an item to a copy with its visibility taken from the flag: kinds 0 to 2 treat it as a
 * HomeItem whose visible becomes !visible, and any other kind as a SettingListItem, rebuilding
 * only SettingItem instances and passing the rest through.
 */
package app.home

import app.sections.SettingItem
import app.sections.SettingListItem
import com.dravovex.connect.home.model.HomeItem

class HomeItemVisibilityMapper(
    private val kind: Int,
    private val visible: Boolean,
) : Function1<Any?, Any?> {

    override fun invoke(obj: Any?): Any? = when (kind) {
        0 -> applyVisibility(obj as HomeItem)
        1 -> applyVisibility(obj as HomeItem)
        2 -> applyVisibility(obj as HomeItem)
        else -> {
            val item = obj as SettingListItem
            if (item is SettingItem) SettingItem(item.type, !visible) else item
        }
    }

    fun applyVisibility(item: HomeItem): HomeItem = when (kind) {
        0 -> item.copy(visible = !visible)
        1 -> item.copy(visible = !visible)
        else -> item.copy(visible = !visible)
    }
}
