/*
 * Each row is inflated from the context menu item layout and wrapped in its binding when the row
 * is created. On bind, the row reads the playlist at its position, so the row count follows the
 * list's size.
 */
package app.contextmenu

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.browser.Playlist
import app.ui.binding.ImageTextPairBinding
import com.dravovex.connect.R

/**
 * Lists the playlists the speaker offers, one row each with its title; a tap on a row hands its
 * playlist to [onClick].
 */
internal class HeaderAdapter(
    private val playlists: List<Playlist>,
    private val onClick: (Playlist) -> Unit,
) : RecyclerView.Adapter<SpeakerViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SpeakerViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.view_media_context_menu_item, parent, false)
        // The cast needs the layout's root to be a LinearLayout, and the three views are looked up
        // by id within this row.
        val binding = ImageTextPairBinding(view as LinearLayout, view.findViewById(R.id.menuIcon),
            view.findViewById(R.id.menuSubtitle), view.findViewById(R.id.menuTitle))
        return SpeakerViewHolder(binding.root, binding)
    }

    override fun onBindViewHolder(holder: SpeakerViewHolder, position: Int) {
        val playlist = playlists[position]
        (holder.binding as ImageTextPairBinding).secondaryText.text = playlist.title
        // The listener is set again on every bind, so a reused row hands over the playlist it
        // shows now.
        holder.itemView.setOnClickListener { onClick(playlist) }
    }

    override fun getItemCount(): Int = playlists.size
}
