/*
 * Holds the binding for a date header row in the history list.
 */
package app.dratero

import com.dravovex.connect.databinding.ViewSpeedTestItemHeaderHistoryBinding

internal class HeaderViewHolder(
    val binding: ViewSpeedTestItemHeaderHistoryBinding,
) : ViewHolderBase(binding.root)
