package app.ui4

/** A tab screen that rebuilds its content when asked while that content is on show. */
interface Refreshable {
    fun refreshIfNotShown()
}
