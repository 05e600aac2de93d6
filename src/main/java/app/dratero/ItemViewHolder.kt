/*
 * Holds the binding for a single speed test row.
 */
package app.dratero

import com.dravovex.connect.databinding.ViewSpeedTestItemHistoryBinding

internal class ItemViewHolder(
    val binding: ViewSpeedTestItemHistoryBinding,
) : ViewHolderBase(binding.root)
