/*
 * Wraps one BrowserDirectory so it can be passed around as a ContentSource.
 */
package app.browser

data class Directory(
    val browserDirectory: BrowserDirectory,
) : ContentSource()
