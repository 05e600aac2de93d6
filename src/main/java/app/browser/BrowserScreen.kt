package app.browser

import uitext.Label

/**
 * Browser screen state.
 *
 * @property id Screen id.
 * @property title Screen title.
 * @property type Screen type.
 */
data class BrowserScreen(
    val id: String,
    val title: Label?,
    val type: ContentSource
)
