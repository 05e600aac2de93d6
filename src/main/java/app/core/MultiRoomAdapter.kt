/*
 * Shows a multi-room speaker list in a RecyclerView, with one row layout for each SpeakerItem
 * kind. getItemViewType maps an item to a layout id, onCreateViewHolder inflates that layout and
 * wraps its views in a holder, and onBindViewHolder fills the holder from the item at that
 * position. Rows don't act on taps themselves: they pass the item to one of the two callbacks
 * given at construction, one for selecting the row and one for its info button. New lists arrive
 * through submitList and are diffed by MultiRoomDiffCallback.
 */
package app.core

import androidx.viewbinding.ViewBindings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.compose2.asString
import com.dravovex.connect.utils.setOnClick
import app.multiroom.AvailableSpeaker
import app.multiroom.Header
import app.multiroom.SpeakerGroupConnected
import app.multiroom.SpeakerGroupFollower
import app.multiroom.SpeakerItem
import app.ui.binding.CategoryBinding
import app.ui.binding.ItemCreator
import app.ui.binding.ToolbarBinding
import com.dravovex.connect.R

internal class MultiRoomAdapter(
    private val onItemSelected: (SpeakerItem) -> Unit,
    private val onItemInfoSelected: (SpeakerItem) -> Unit
) : ListAdapter<SpeakerItem, MultiRoomViewHolder>(MultiRoomDiffCallback) {

  /**
   * The view type is the row's layout resource id, so onCreateViewHolder can inflate it directly. A new SpeakerItem
   * subtype needs a branch here and a matching branch in onCreateViewHolder.
   */
  override fun getItemViewType(position: Int): Int {
    // getItem reads the list last submitted through submitList, so position must lie within that
    // list.
    val item: SpeakerItem = getItem(position)
    return when (item) {
      is Header -> R.layout.view_item_multi_room_header
      is SpeakerGroupConnected -> R.layout.view_item_multi_room_master
      is SpeakerGroupFollower -> R.layout.view_item_multi_room_follower
      is AvailableSpeaker -> R.layout.view_item_multi_room_available_speaker
    }
  }

  override fun onBindViewHolder(holder: MultiRoomViewHolder, position: Int) {
    val item: SpeakerItem = getItem(position)
    // The holder was created from this same position's view type, so holder and item normally
    // match; each branch still checks the item type and leaves the row as it was if they differ.
    when (holder) {
      is LinearViewHolder -> {
        if (item is Header) {
          holder.binding.titleView.text = item.title.asString(holder.itemView.context)
        }
      }

      is AvailableSpeakerViewHolder -> {
        if (item is AvailableSpeaker) {
          holder.binding.thirdView.text = item.availableNode.name
          // Holders are reused, so the listener is set again on every bind to capture the current
          // item; in MultiRoomSetupFragment this selection callback adds the speaker to the group.
          holder.binding.root.setOnClick(
              onClick = {
                onItemSelected(item)
              }
          )
        }
      }

      is FollowerViewHolder -> {
        if (item is SpeakerGroupFollower) {
          (holder.binding.secondView as TextView).text = item.followerNode.name
          // Tapping a follower row goes to the selection callback, which in MultiRoomSetupFragment
          // removes the follower from the group.
          holder.binding.root.setOnClick(
              onClick = {
                onItemSelected(item)
              }
          )
          // The info button on firstView goes to the info callback instead of the selection one.
          holder.binding.firstView.setOnClick(
              onClick = {
                onItemInfoSelected(item)
              }
          )
        }
      }

      is ConstraintViewHolder -> {
        // Connected rows get no row-level click, so only the info button reacts; their subtitle is
        // always the fixed multi_room_list_item_main string.
        if (item is SpeakerGroupConnected) {
          (holder.binding.secondView as TextView).text = item.connectedNode.name
          (holder.binding.fourthView as TextView).setText(R.string.multi_room_list_item_main)
          holder.binding.firstView.setOnClick(onClick = {
            onItemInfoSelected(item)
          })
        }
      }
    }
  }

  // Each branch binds the inflated layout's views and reports the first one that is missing.
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MultiRoomViewHolder {
    when (viewType) {
      R.layout.view_item_multi_room_header -> {
        // attachToRoot is false because RecyclerView adds the row itself; parent is still passed
        // so the layout's root parameters are applied.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.view_item_multi_room_header, parent, false)
        val multiRoomHeader = ViewBindings.findChildViewById<View>(view, R.id.multiRoomHeader) as TextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " +
                    view.resources.getResourceName(R.id.multiRoomHeader)
            )
        // The root is cast to LinearLayout, so a different root type in the header layout makes
        // this throw ClassCastException.
        return LinearViewHolder(CategoryBinding(view as LinearLayout, multiRoomHeader, 1))
      }

      R.layout.view_item_multi_room_master -> {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.view_item_multi_room_master, parent, false)
        // missingId starts at infoButton because that lookup has no branch of its own to assign
        // it; for example, iconView found but infoButton null leaves it unchanged and the message
        // names infoButton.
        var missingId = R.id.infoButton
        val iconView = ViewBindings.findChildViewById<View>(view, R.id.iconView) as ImageView?
        if (iconView != null) {
          val infoButton = ViewBindings.findChildViewById<View>(view, R.id.infoButton) as ImageButton?
          if (infoButton != null) {
            val primaryText = ViewBindings.findChildViewById<View>(view, R.id.primaryText) as TextView?
            if (primaryText != null) {
              val secondaryText = ViewBindings.findChildViewById<View>(view, R.id.secondaryText) as TextView?
              if (secondaryText != null) {
                // The lookups run iconView, infoButton, primaryText, secondaryText, and the holder
                // is made only when all four are found; the root must be a ConstraintLayout.
                return ConstraintViewHolder(
                    ToolbarBinding(
                        view as ConstraintLayout, iconView, infoButton, primaryText, secondaryText, 9
                    )
                )
              }
              missingId = R.id.secondaryText
            } else {
              missingId = R.id.primaryText
            }
          }
        } else {
          missingId = R.id.iconView
        }
        // Reached only after a failed lookup; getResourceName gives the full resource name of
        // missingId for the message.
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
      }

      // Same lookups and order as the connected branch, but the root must be a LinearLayout and
      // the holder is a FollowerViewHolder.
      R.layout.view_item_multi_room_follower -> {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.view_item_multi_room_follower, parent, false)
        var missingId = R.id.infoButton
        val iconView = ViewBindings.findChildViewById<View>(view, R.id.iconView) as ImageView?
        if (iconView != null) {
          val infoButton = ViewBindings.findChildViewById<View>(view, R.id.infoButton) as ImageButton?
          if (infoButton != null) {
            val primaryText = ViewBindings.findChildViewById<View>(view, R.id.primaryText) as TextView?
            if (primaryText != null) {
              val secondaryText = ViewBindings.findChildViewById<View>(view, R.id.secondaryText) as TextView?
              if (secondaryText != null) {
                return FollowerViewHolder(
                    ToolbarBinding(
                        view as LinearLayout, iconView, infoButton, primaryText, secondaryText, 8
                    )
                )
              }
              missingId = R.id.secondaryText
            } else {
              missingId = R.id.primaryText
            }
          }
        } else {
          missingId = R.id.iconView
        }
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
      }

      R.layout.view_item_multi_room_available_speaker -> {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.view_item_multi_room_available_speaker, parent, false)
        // Here secondaryText is the last lookup and the only one without an else, so it is the
        // starting missingId; for example, icon, text and progress found but secondaryText null
        // reports secondaryText.
        var missingId = R.id.secondaryText
        val iconView = ViewBindings.findChildViewById<View>(view, R.id.iconView) as ImageView?
        if (iconView != null) {
          val primaryText = ViewBindings.findChildViewById<View>(view, R.id.primaryText) as TextView?
          if (primaryText != null) {
            val progress = ViewBindings.findChildViewById<View>(view, R.id.progress) as ProgressBar?
            if (progress != null) {
              val secondaryText = ViewBindings.findChildViewById<View>(view, R.id.secondaryText) as TextView?
              if (secondaryText != null) {
                // The root must be a ConstraintLayout, or the cast throws.
                return AvailableSpeakerViewHolder(
                    ItemCreator(
                        view as ConstraintLayout, iconView, primaryText, progress, secondaryText, 0
                    )
                )
              }
            } else {
              missingId = R.id.progress
            }
          } else {
            missingId = R.id.primaryText
          }
        } else {
          missingId = R.id.iconView
        }
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
      }

      else -> throw IllegalStateException("Unknown multi room view type")
    }
  }

}
