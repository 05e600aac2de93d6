package app.browser

/**
 * One-off events the browser view model sends to its screen.
 */
abstract class BrowserEvent
