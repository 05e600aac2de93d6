package app.browser

import app.compose2.ViewExtensions

/**
 * A text value with an optional placeholder, shown when present.
 */
data class TextField(
    val text: String,
    val placeholder: String?,
) : ViewExtensions()
