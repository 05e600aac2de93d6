/*
 * Holds a follower row, keeping its binding for later binds.
 */
package app.core

import app.ui.binding.ToolbarBinding

internal class FollowerViewHolder(val binding: ToolbarBinding) :
  MultiRoomViewHolder(
    binding.root
  )
