package app.settings2

import android.view.View

/**
 * A row of the settings list: binds its view and compares itself with other rows for list diffing.
 */
abstract class SettingItem {
    abstract val title: String
    abstract val layoutRes: Int
    abstract fun bind(itemView: View)
    abstract fun bindLabels(root: View)
    abstract fun release()
    abstract fun isSameItem(other: SettingItem): Boolean
    /**
     * Only title and layout are compared, so any other state is ignored unless a subclass
     * overrides this.
     */
    open fun isContentSame(other: SettingItem): Boolean = title == other.title && layoutRes == other.layoutRes
}
