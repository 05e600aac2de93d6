/*
 * Tells ListAdapter how two SpeakerItem lists differ. areItemsTheSame decides whether two entries
 * are the same row, and only for such pairs does areContentsTheSame decide whether that row must
 * be rebound.
 */
package app.core

import app.multiroom.AvailableSpeaker
import app.multiroom.Header
import app.multiroom.SpeakerGroupConnected
import app.multiroom.SpeakerGroupFollower
import app.multiroom.SpeakerItem
import androidx.recyclerview.widget.DiffUtil

internal object MultiRoomDiffCallback : DiffUtil.ItemCallback<SpeakerItem>() {

  override fun areContentsTheSame(
    oldItem: SpeakerItem,
    newItem: SpeakerItem
  ): Boolean =
      when {
        // Headers compare only their title, both here and for identity.
        oldItem is Header && newItem is Header -> oldItem.title == newItem.title
        // The other kinds are compared with equals, so what counts as a change is whatever equals
        // checks for those types.
        oldItem is SpeakerGroupConnected && newItem is SpeakerGroupConnected -> oldItem == newItem
        oldItem is SpeakerGroupFollower && newItem is SpeakerGroupFollower -> oldItem == newItem
        oldItem is AvailableSpeaker && newItem is AvailableSpeaker -> oldItem == newItem
        else -> false
      }

  override fun areItemsTheSame(
    oldItem: SpeakerItem,
    newItem: SpeakerItem
  ): Boolean =
      when {
        oldItem is Header && newItem is Header -> oldItem.title == newItem.title
        // Identity follows the node uuid, so a renamed speaker stays the same row and is rebound
        // in place; an item that changes kind, such as follower to available, has unequal types,
        // falls to else and is removed and re-inserted.
        oldItem is SpeakerGroupConnected && newItem is SpeakerGroupConnected -> oldItem.connectedNode.uuid == newItem.connectedNode.uuid
        oldItem is SpeakerGroupFollower && newItem is SpeakerGroupFollower -> oldItem.followerNode.uuid == newItem.followerNode.uuid
        oldItem is AvailableSpeaker && newItem is AvailableSpeaker -> oldItem.availableNode.uuid == newItem.availableNode.uuid
        else -> false
      }

}
