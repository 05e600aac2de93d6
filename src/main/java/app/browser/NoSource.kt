package app.browser

/** A screen with no content of its own to show. */
object NoSource : ContentSource()
