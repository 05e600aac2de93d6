package app.browser

/**
 * Form shown in the browser: id, optional title and its actions.
 */
data class BrowserForm(
    val id: String,
    val title: String?,
    val actions: List<Action>
)
