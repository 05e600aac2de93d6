/*
 * Two home list view holders share one binding type; only the first casts its root to ComposeView,
 * so it fails on any other root.
 */
package app.home

import androidx.compose.ui.platform.ComposeView
import app.ui.binding.ComposeItemBinding

class ComposeViewHolder(val binding: ComposeItemBinding) :
    BaseHomeViewHolder(binding.root as ComposeView)

class CloudViewHolder(
    val binding: ComposeItemBinding
) : BaseHomeViewHolder(binding.root)
