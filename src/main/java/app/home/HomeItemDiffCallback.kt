/*
 * Matches rows across list updates for ListAdapter. Headers and footers match their own kind,
 * setting rows match by service type, and equality decides whether a matched row is rebound.
 */
package app.home

import androidx.recyclerview.widget.DiffUtil

object HomeItemDiffCallback : DiffUtil.ItemCallback<HomeItem>() {
    override fun areContentsTheSame(oldItem: HomeItem, newItem: HomeItem) = oldItem == newItem
    override fun areItemsTheSame(oldItem: HomeItem, newItem: HomeItem) = when (oldItem) {
        HomeItemGroup.Header -> newItem is HomeItemGroup.Header
        HomeItemGroup.Footer -> newItem is HomeItemGroup.Footer
        is SettingItem -> when (newItem) {
            is SettingItem -> oldItem.type == newItem.type
            else -> false
        }
    }
}
