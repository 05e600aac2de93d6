package app.browser

/**
 * A text value with an optional placeholder, shown when present.
 */
data class TextField2(
    val value: String,
    val placeholder: String?,
) : ElementValue()
