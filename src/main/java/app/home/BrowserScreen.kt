package app.home

/**
 * Opens the music browser from the home screen, on its services list.
 */
class BrowserScreen(private val fragment: HomeFragment) {
    fun open() {
        (fragment.parentFragment as HomeCanvasFragment).openBrowser(null)
    }
}
