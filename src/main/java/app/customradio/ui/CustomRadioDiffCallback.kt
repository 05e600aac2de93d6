/*
 * Tells a RecyclerView DiffUtil that two custom radio rows are the same station when their ids
 * match, and that the row needs redrawing only when the whole stations are not equal.
 */
package app.customradio.ui

import androidx.recyclerview.widget.DiffUtil
import com.dravovex.connect.mediabrowser.customradio.model.CustomRadio

object CustomRadioDiffCallback : DiffUtil.ItemCallback<CustomRadio>() {

    override fun areContentsTheSame(oldItem: CustomRadio, newItem: CustomRadio): Boolean {
        val oldItem = oldItem as CustomRadio
        val newItem = newItem as CustomRadio
        return oldItem == newItem
    }

    override fun areItemsTheSame(oldItem: CustomRadio, newItem: CustomRadio): Boolean {
        val oldItem = oldItem as CustomRadio
        val newItem = newItem as CustomRadio
        return oldItem.id == newItem.id
    }
}
