/*
 * Holds a toolbar binding in a multi-room view holder rooted at its root view.
 */
package app.core

import app.ui.binding.ToolbarBinding

class ConstraintViewHolder(val binding: ToolbarBinding) : MultiRoomViewHolder(binding.root)
