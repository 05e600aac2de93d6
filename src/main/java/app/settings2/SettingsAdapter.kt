package app.settings2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

/**
 * Shows a list of [SettingItem] rows. Each row names its own layout, which doubles as the view
 * type, and binds itself; rows are diffed with [SettingItemDiffCallback].
 */
class SettingsAdapter : ListAdapter<SettingItem, SettingsAdapter.ViewHolder>(SettingItemDiffCallback) {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun getItemViewType(position: Int): Int = getItem(position).layoutRes

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        getItem(position).bind(holder.itemView)
    }

    /** A change payload carries the new row, which is bound again in full. */
    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
        val changed = payloads.lastOrNull() as? SettingItem
        if (changed == null) onBindViewHolder(holder, position) else changed.bind(holder.itemView)
    }

    fun setItems(items: List<SettingItem>) = submitList(items)

    /** Lets each row drop its click debounce, so the first tap after returning is taken. */
    fun clearAllClickStates() {
        currentList.forEach { it.release() }
    }
}
