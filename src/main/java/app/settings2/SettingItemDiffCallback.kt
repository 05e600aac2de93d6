package app.settings2

import androidx.recyclerview.widget.DiffUtil

/**
 * Diffing for settings rows; the new item itself is the change payload.
 */
object SettingItemDiffCallback : DiffUtil.ItemCallback<SettingItem>() {

    override fun areItemsTheSame(oldItem: SettingItem, newItem: SettingItem): Boolean = oldItem.isSameItem(newItem)

    override fun areContentsTheSame(oldItem: SettingItem, newItem: SettingItem): Boolean = oldItem.isContentSame(newItem)

    /**
     * Returning newItem makes the payload non-null, so a content change is reported as a partial
     * change carrying the new row.
     */
    override fun getChangePayload(oldItem: SettingItem, newItem: SettingItem): Any = newItem

}
