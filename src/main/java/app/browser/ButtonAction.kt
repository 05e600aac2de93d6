package app.browser

/**
 * A button row of a speaker form.
 */
data class ButtonAction(val type: ButtonType) : ElementValue()
