/*
 * Wraps one BrowserForm so it can be passed around as a ContentSource.
 */
package app.browser

data class Form(
    val form: BrowserForm,
) : ContentSource()
