package app.speaker5

/**
 * What reading a page of rows from the speaker gives: the rows, a redirect to another path, or
 * rows of a newer version than the one asked for.
 */
sealed class BrowseResponse
