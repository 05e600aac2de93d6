/*
 * Holds the binding for the footer row that carries the clear-history button.
 */
package app.dratero

import com.dravovex.connect.databinding.ViewItemMediaBrowserLogoutButtonBinding

internal class ClearHistoryViewHolder(
    val binding: ViewItemMediaBrowserLogoutButtonBinding,
) : ViewHolderBase(binding.root)
