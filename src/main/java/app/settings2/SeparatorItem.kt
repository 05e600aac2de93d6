package app.settings2

import android.view.View
import com.dravovex.connect.R

/** A thin line between two groups of rows; id only tells separators apart. */
data class SeparatorItem(private val id: String) : SettingItem() {
    override val title: String get() = id
    override val layoutRes: Int get() = R.layout.view_separator

    override fun bind(itemView: View) {
    }

    override fun bindLabels(root: View) {
    }

    override fun release() {
    }

    override fun isSameItem(other: SettingItem): Boolean = other is SeparatorItem && other.id == id
}
