package app.settings2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Shows a list of setting rows; each row inflates its own layout and binds its own views, so one
 * adapter serves every settings-style screen.
 */
class SettingsAdapter : RecyclerView.Adapter<SettingsAdapter.RowHolder>() {
    private var items: List<SettingItem> = emptyList()

    class RowHolder(view: View) : RecyclerView.ViewHolder(view)

    fun setItems(items: List<SettingItem>) {
        this.items.forEach { it.release() }
        this.items = items
        notifyDataSetChanged()
    }

    fun submitList(items: List<SettingItem>) = setItems(items)

    /** Rebinds every row, which drops the pressed look a row keeps after its tap opened another screen. */
    fun clearAllClickStates() = notifyItemRangeChanged(0, items.size)

    override fun getItemViewType(position: Int): Int = items[position].layoutRes

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder =
        RowHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false))

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        holder.itemView.isPressed = false
        items[position].bind(holder.itemView)
    }

    override fun getItemCount(): Int = items.size
}
