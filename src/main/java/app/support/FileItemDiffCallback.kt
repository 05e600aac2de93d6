/*
 * Lets ListAdapter match SupportFile rows by id and redraw a row only when the new item no longer
 * equals the old one.
 */
package app.support

import androidx.recyclerview.widget.DiffUtil
import app.support.model.SupportFile

object FileItemDiffCallback : DiffUtil.ItemCallback<SupportFile>() {

    override fun areItemsTheSame(oldItem: SupportFile, newItem: SupportFile)
        = oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: SupportFile, newItem: SupportFile)
        = oldItem == newItem
}
