package app.browser

/**
 * Form shown in the browser: id, optional title and its rows (text fields and buttons).
 */
data class BrowserForm(
    val id: String,
    val title: String?,
    val items: List<Element>
)
