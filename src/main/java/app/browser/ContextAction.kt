package app.browser

/**
 * What the context menu asks its host to do after an entry was chosen.
 */
abstract class ContextAction
