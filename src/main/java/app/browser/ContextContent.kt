package app.browser

/**
 * The content of a context screen: the menu itself, an alert, or a playlist selector or form.
 */
abstract class ContextContent
