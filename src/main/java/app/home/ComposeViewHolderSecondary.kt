/*
 * Holds a ComposeItemBinding and passes its root view to BaseHomeViewHolder.
 */
package app.home

import app.ui.binding.ComposeItemBinding

class ComposeViewHolderSecondary(val binding: ComposeItemBinding) : BaseHomeViewHolder(binding.root)
