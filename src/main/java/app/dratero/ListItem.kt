package app.dratero

/** A row of the speed test history: a date header or one test of that date. */
sealed class ListItem
