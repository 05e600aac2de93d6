package app.browser

import formatting.TitleFormatter

/**
 * Browser entry pairing an id and title with a TitleFormatter as its type.
 */
data class Element(
    val id: String,
    val type: TitleFormatter,
    val title: String,
)
