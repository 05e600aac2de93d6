/*
 * Shows a playable container as a list: a header row at adapter position 0, then one row per item
 * in `itemsModel`, so adapter position n maps to model index n - 1. The header draws `headerState`
 * and wires Play and Shuffle to the first playable media row among the rows already loaded. Every
 * other row delegates binding to its `ListItem`. The owning fragment swaps `itemsModel` and
 * `headerState` from outside and then calls the notify methods, so the adapter keeps no data of
 * its own.
 */
package app.mediabrowser2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.browse.BrowserRowCallback
import com.dravovex.connect.R
import com.dravovex.connect.databinding.ViewPlayableContainerHeaderBinding
import com.dravovex.connect.mediabrowser.BrowserItemInteractor
import com.dravovex.connect.mediabrowser.ListItem
import com.dravovex.connect.mediabrowser.ListItemViewHolder
import com.dravovex.connect.mediabrowser.RolesUtils
import com.dravovex.connect.mediabrowser.ScreenContent
import playback.source.PagedPlaylistSource
import views.loadImage
import com.dravovex.connect.utils.setClickAction

class PlayableAdapter(
    firstITemInitialData: PlayableMeta,
    rowCallback: BrowserRowCallback
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var itemsModel: ScreenContent? = null

    var headerState: ContainerHeaderState = ContainerHeaderState(firstITemInitialData.imageSrc, firstITemInitialData.title, itemsCountText = null)
    val interactor: BrowserItemInteractor = rowCallback

    override fun getItemCount(): Int {
        // One row for the header plus `total` item rows; with no model yet the count is 2, a
        // header and one placeholder row (for example, total 10 gives 11, null gives 2).
        return (itemsModel?.total ?: 1) + 1
    }

    override fun getItemViewType(position: Int): Int {
        if (position == 0) return R.layout.view_playable_container_header
        // The view type is a layout resource id, which `onCreateViewHolder` inflates directly. A
        // missing model or an item not yet available falls back to the Loading layout.
        return itemsModel?.itemAt(position - 1, withPageExpanding = true)?.layout ?: ListItem.Loading.layout
    }

    /**
     * The cast holds for the header too, because `onCreateViewHolder` builds a
     * `ListItemViewHolder` for every view type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as ListItemViewHolder
        val view = holder.itemView
        view.elevation = 0f
        // Recycled views can move between positions, so each branch resets both the background and
        // the margins.
        if (position == 0) {
            view.setBackgroundResource(R.drawable.clickable_surface_first_list_item)
            val lp = view.layoutParams as RecyclerView.LayoutParams
            lp.setMargins(0, 0, 0, 0)
            view.layoutParams = lp
        } else if (position == itemsModel?.total) {
            view.setBackgroundResource(R.drawable.clickable_surface_last_list_item)
            val lp = view.layoutParams as RecyclerView.LayoutParams
            lp.setMargins(0, 0, 0, 0)
            view.layoutParams = lp
        } else {
            view.setBackgroundResource(R.drawable.clickable_surface_middle_list_item)
            val lp = view.layoutParams as RecyclerView.LayoutParams
            lp.setMargins(0, 0, 0, 0)
            view.layoutParams = lp
        }
        val interactor = interactor
        if (position == 0) {
            val header = headerState
            val totalItems = itemsModel
            val headerBinding = ViewPlayableContainerHeaderBinding.bind(view)
            val artwork = headerBinding.containerArtwork
            val itemsCount = headerBinding.containerItemsCount
            val name = headerBinding.containerName
            val playButton = headerBinding.containerPlay
            val shuffleButton = headerBinding.containerShuffle

            artwork.loadImage(header.image, R.drawable.ic_playlist_container_placeholder)
            name.text = header.title
            itemsCount.text = header.subtitle

            // first media row that can be played
            val itemsTotal = totalItems?.total
            val playableItem = when {
                // Scans only rows already held, without page expanding, for the first
                // `ListItem.Media` that `RolesUtils` does not mark as not playable; an empty or
                // missing model yields null.
                totalItems != null && itemsTotal != null && itemsTotal > 0 -> (0 until itemsTotal).firstNotNullOfOrNull { pos ->
                    (totalItems.itemAt(pos, withPageExpanding = false) as? ListItem.Media)
                        ?.takeIf { !RolesUtils.isNotPlayable(it.apiRow) }
                }
                else -> null
            }

            // Buttons stay disabled while the header is loading or when no playable row was found.
            val buttonsEnabled = !header.isLoading && playableItem != null
            playButton.isEnabled = buttonsEnabled
            shuffleButton.isEnabled = buttonsEnabled

            if (playableItem != null) {
                // Play starts a `PagedPlaylistSource` at the found item's position, with its row
                // count, container roles and API row.
                header.playAction = {
                    interactor.onItemSelected(
                        PagedPlaylistSource(
                            playableItem.position,
                            playableItem.totalRowsCount,
                            playableItem.containerRoles,
                            playableItem.apiRow,
                            false,
                        )
                    )
                }
                header.shuffleAction = PlaylistPositionReporter(playableItem, totalItems, interactor)
            } else {
                // Both actions are cleared so a rebind does not keep handlers from an earlier
                // model.
                header.playAction = null
                header.shuffleAction = null
            }
            setClickAction(playButton, header.playAction)
            setClickAction(shuffleButton, header.shuffleAction)
        } else {
            itemsModel?.itemAt(position - 1, withPageExpanding = true)?.bind(view, interactor, holder.binding)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        // The binding class is chosen from the same layout id that was just inflated.
        val binding = ListItem.bindingByViewType(viewType, view)
        return ListItemViewHolder(view, binding)
    }
}
