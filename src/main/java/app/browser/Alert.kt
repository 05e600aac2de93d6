/*
 * Wraps one BrowserAlert so it can be passed around as a ContentSource.
 */
package app.browser

data class Alert(
    val browserAlert: BrowserAlert,
) : ContentSource()
