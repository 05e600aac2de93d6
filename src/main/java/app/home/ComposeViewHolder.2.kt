package app.home

import app.ui.binding.ComposeItemBinding

/**
 * Holds the cloud section's Compose binding; its root is the item view.
 */
class CloudViewHolder(
    val binding: ComposeItemBinding
) : BaseHomeViewHolder(binding.root)
