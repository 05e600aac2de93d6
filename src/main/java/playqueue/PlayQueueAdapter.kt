/*
 * Binds play-queue rows to a RecyclerView, showing each PlayQueueUiItem's title, subtitle,
 * artwork, quality badge and edit-mode controls. onCreateViewHolder inflates the row layout,
 * checks every required child view and attaches a touch listener to the drag thumb.
 * onBindViewHolder then sets text, colours and visibilities and wires the row and checkbox clicks.
 * Row taps go through ItemClickAction with one of two per-position dispatchers: one is used
 * outside edit mode and the selection one inside it.
 */
package playqueue

import app.compose2.ViewExtensions
import app.playqueue2.PlayQueueUiItem
import app.view.PlayQueueItemClick
import com.dravovex.connect.R
import com.dravovex.connect.databinding.ViewItemPlayQueueBinding
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

class PlayQueueAdapter(
    val itemClickListener: (PlayQueueUiItem, Int) -> Unit,
    val onItemSelected: (PlayQueueUiItem, Int) -> Unit,
    val onStartDrag: (RecyclerView.ViewHolder) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Backing list read by position; the adapter never changes it itself, so whoever replaces or
     * edits it must also notify the adapter.
     */
    var items: ArrayList<PlayQueueUiItem> = ArrayList()

    override fun getItemCount(): Int {
        return this.items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever returns QueueItemHolder.
        val itemHolder: QueueItemHolder = holder as QueueItemHolder
        val item = this.items[position]
        // Both dispatchers carry the bound position, kind 0 for a plain tap and 1 for selection;
        // they are rebuilt on every bind because a recycled holder gets a new position.
        val clickCallback = PlayQueueItemDispatcher(this, position, 0)
        val selectCallback = PlayQueueItemDispatcher(this, position, 1)

        val context = itemHolder.itemView.getContext()
        // The current track is tinted bright blue in both title and subtitle, and all others are
        // dark grey.
        val color = context.getColor(if (item.currentPlaying) R.color.bright_blue else R.color.text_dark_grey)
        itemHolder.binding.apply {
            title.setText(item.title)
            title.setTextColor(color)
            // A null or blank subtitle hides the artist line entirely rather than leaving an empty
            // gap.
            artist.setVisibility(if (!item.subtitle.isNullOrBlank()) View.VISIBLE else View.GONE)
            artist.setText(item.subtitle)
            artist.setTextColor(color)
            // The placeholder is set first so a recycled row never keeps the previous item's
            // artwork when this item has no image.
            itemImage.setImageResource(R.drawable.ic_music_track_placeholder)
            item.image?.let { app.compose2.loadImage(itemImage, it) }
            // Edit mode swaps the drag thumb for the selection checkbox, so exactly one of them is
            // visible.
            val visibility = if (item.isInEdit) View.GONE else View.VISIBLE
            dragThumb.setVisibility(visibility)
            val visibility2 = if (item.isInEdit) View.VISIBLE else View.GONE
            selectCheck.setVisibility(visibility2)
            val rootContext = root.getContext()
            val musicQuality = item.musicQuality
            // Items without a quality get no badge; otherwise the badge icon and its spoken
            // description both come from the MusicQuality entry.
            if (musicQuality != null) {
                this.musicQuality.setVisibility(View.VISIBLE)
                this.musicQuality.setImageResource(musicQuality.resId)
                this.musicQuality.setContentDescription( rootContext.getString(R.string.music_quality_accessibility, rootContext.getString(musicQuality.stringResId)))
            } else this.musicQuality.setVisibility(View.GONE)
            selectCheck.setImageResource(if (item.isSelected) R.drawable.ic_queue_selected else R.drawable.ic_queue_select_normal)
            // The spoken label states whether the row is marked for removal, matching the checked
            // or unchecked icon set just above.
            selectCheck.setContentDescription( rootContext.getString(
                R.string.play_queue_item_checkbox_accessibility,
                rootContext.getString(if (item.isSelected)
                    R.string.play_queue_item_maked_for_removal_accessibility
                else
                    R.string.play_queue_item_not_maked_for_removal_accessibility)))
            selectCheck.setOnClickListener(ViewExtensions.clickListener(PlayQueueItemClick(item, itemHolder, selectCallback, 7)))
            // Listeners are reassigned on each bind so a row that switched mode does not keep its
            // old tap handler; in edit mode a tap selects, and outside it a tap goes to the click
            // dispatcher.
            if (item.isInEdit) {
                root.setOnClickListener(
                    ViewExtensions.clickListener(
                        ItemClickAction(
                            selectCallback, item, 0
                        )
                    )
                )
            } else {
                root.setOnClickListener(
                    ViewExtensions.clickListener(
                        ItemClickAction(
                            clickCallback, item, 1
                        )
                    )
                )
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflate = LayoutInflater.from(parent.context).inflate(R.layout.view_item_play_queue, parent, false)
        // id always holds the last view looked up, so when a lookup returns null the exception
        // below names exactly that missing view.
        var id = R.id.artist
        val textView = ViewBindings.findChildViewById<TextView>(inflate, id)
        if (textView != null) {
            id = R.id.dragThumb
            val imageView = ViewBindings.findChildViewById<ImageView>(inflate, id)
            if (imageView != null) {
                id = R.id.itemImage
                val imageView2 = ViewBindings.findChildViewById<ImageView>(inflate, id)
                if (imageView2 != null) {
                    id = R.id.musicQuality
                    val imageView3 = ViewBindings.findChildViewById<ImageView>(inflate, id)
                    if (imageView3 != null) {
                        id = R.id.selectCheck
                        val imageButton = ViewBindings.findChildViewById<ImageButton>(inflate, id)
                        if (imageButton != null) {
                            id = R.id.title
                            val textView2 = ViewBindings.findChildViewById<TextView>(inflate, id)
                            if (textView2 != null) {
                                val queueItemHolder = QueueItemHolder(
                                    ViewItemPlayQueueBinding(inflate as ConstraintLayout, textView, imageView,
                                        imageView2, imageView3, imageButton, textView2))
                                // Only the drag thumb gets the touch listener, so drags start from
                                // the handle rather than from any touch on the row.
                                imageView.setOnTouchListener(PlayQueueItemTouchListener(this, queueItemHolder))
                                return queueItemHolder
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + inflate.resources.getResourceName(id))
    }
}
