/*
 * Wraps a ComposeItemBinding and hands its root view to BaseHomeViewHolder.
 */
package app.home

import app.ui.binding.ComposeItemBinding

class ComposeViewHolder2(val binding: ComposeItemBinding) : BaseHomeViewHolder(binding.root)
