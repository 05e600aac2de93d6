package app.browser

/**
 * What a browser screen shows: a directory, a form, a login form, an alert or a favourites list.
 */
abstract class ContentSource
