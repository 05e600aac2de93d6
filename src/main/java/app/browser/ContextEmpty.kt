package app.browser

/**
 * This context action has nothing to show: no speaker is connected to read the menu from.
 */
object ContextEmpty : ContextAction()
