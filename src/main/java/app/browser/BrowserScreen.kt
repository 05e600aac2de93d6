package app.browser

import app.media.ParcelableResource

/**
 * Browser screen state.
 *
 * @property id Screen id.
 * @property title Screen title.
 * @property type Screen type.
 */
data class BrowserScreen(
    val id: String,
    val title: ParcelableResource?,
    val type: ContentSource
)
