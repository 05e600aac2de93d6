/*
 * Home list holder keeping a compose binding, a browser screen and an atomic pending URL.
 */
package app.home

import app.ui.binding.ComposeItemBinding
import java.util.concurrent.atomic.AtomicReference

class WebUrlViewHolder(
    val binding: ComposeItemBinding,
    val webUrlOpener: BrowserScreen
) : BaseHomeViewHolder(binding.root) {
    val pendingUrl = AtomicReference<String>()
}
