package app.settings2

/**
 * Holds a title and an accessibility text as Int values, together with the action run on click.
 */
internal data class Button(
    val title: Int,
    val accessibility: Int,
    val click: () -> Unit,
)
