/*
 * Holds a category binding in a multi-room view holder rooted at its root view.
 */
package app.core

import app.ui.binding.CategoryBinding

class LinearViewHolder(val binding: CategoryBinding) : MultiRoomViewHolder(binding.root)
