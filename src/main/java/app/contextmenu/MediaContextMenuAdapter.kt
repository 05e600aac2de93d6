/*
 * Adapts a fixed list of context menu items to a RecyclerView. Each holder gets a freshly inflated
 * item layout wrapped in an ImageTextPairBinding, which the holder keeps. All per-row work is
 * delegated to the callback, despite its click-style name.
 */
package app.contextmenu

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ImageTextPairBinding
import app.browser.ContextMenuItem as ContextItem
import com.dravovex.connect.R

/**
 * The list is captured once; later changes to the source are not observed, and the item count is
 * always its size.
 */
internal class MediaContextMenuAdapter(
        private val content: List<ContextItem>,
        private val onItemClick: (SpeakerViewHolder, ContextItem) -> Unit
) : RecyclerView.Adapter<SpeakerViewHolder>() {

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): SpeakerViewHolder {
        val layoutInflater = LayoutInflater.from(viewGroup.context)
        val view = layoutInflater.inflate(R.layout.view_media_context_menu_item, viewGroup, false)
        val icon = view.findViewById<ImageView>(R.id.menuIcon)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.menuIcon))
        val subtitle = view.findViewById<TextView>(R.id.menuSubtitle)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.menuSubtitle))
        val title = view.findViewById<TextView>(R.id.menuTitle)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.menuTitle))
        // The item layout's root must be a LinearLayout.
        val layout = view as LinearLayout

        val binding = ImageTextPairBinding(layout, icon, subtitle, title)

        return SpeakerViewHolder(binding.root, binding)
    }

    override fun onBindViewHolder(viewHolder: SpeakerViewHolder, i: Int) {
        val item = content[i]
        // Called for every bind, including recycled holders, so the callback must reset all row
        // state it touches.
        onItemClick(viewHolder, item)
    }

    override fun getItemCount(): Int {
        return content.size
    }
}
