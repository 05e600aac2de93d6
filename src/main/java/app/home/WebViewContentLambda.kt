/*
 * Compose content that draws WebContent with the holder's browser screen and pending URL.
 */
package app.home

import androidx.compose.runtime.Composer
import app.common.WebContent

class WebViewContentLambda(
    private val enabled: Boolean,
    private val onClick: Function0<Unit>,
    private val holder: WebUrlViewHolder,
    private val showSaveButton: Boolean,
    private val showBackButton: Boolean,
    private val callback: HomeItemCallback) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, flags: Int) {
        // Skips the whole group when both this flags test and the composer allow it.
        if ((flags and 0xB) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Save gets a callback only when both buttons show, and back only when save shows
            // without back; otherwise each is null.
            WebContent(
                enabled,
                onClick,
                holder.webUrlOpener,
                showSaveButton,
                holder.pendingUrl,
                if (showSaveButton && showBackButton) ({ callback.onSaveClicked() }) else null,
                if (showSaveButton && !showBackButton) ({ callback.onBackClicked() }) else null)
        }
    }
}
