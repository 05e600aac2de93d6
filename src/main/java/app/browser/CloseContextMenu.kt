package app.browser

/**
 * Context action carrying an optional message string, which may be null.
 */
data class CloseContextMenu(val message: String?) : ContextAction()
