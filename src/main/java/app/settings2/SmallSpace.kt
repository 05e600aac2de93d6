package app.settings2

import android.view.View
import com.dravovex.connect.R

/**
 * Spacer row with nothing to bind; id is only returned as its title.
 */
data class SmallSpace(private val id: String) : SettingItem() {

    override fun bind(view: View) {
    }

    // Only another spacer with the same id counts as the same item.
    override fun isSameItem(otherItem: SettingItem): Boolean = otherItem is SmallSpace && otherItem.id == id

    override fun bindLabels(view: View) {
    }

    override val title: String get() = id
    override val layoutRes: Int get() = R.layout.view_category_items_spacer

    override fun release() {
    }
}

/** The spacer row under the name the settings lists use. */
typealias SmallSpaceItem = SmallSpace
