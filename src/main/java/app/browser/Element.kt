package app.browser


/**
 * One row of a speaker form: its path, its text field or button, and its label.
 */
data class Element(
    val id: String,
    val type: ElementValue,
    val title: String,
)
