package app.connect.flow2

// Debounce timeout for the search query: none for an empty query, 300 ms otherwise
internal object SearchDebounce : (CharSequence?) -> Long {
    /**
     * Clearing the query updates at once, while typed text waits for 300 ms without changes.
     */
    override fun invoke(sequence: CharSequence?): Long = when {
        sequence.isNullOrBlank() -> 0
        else -> 300
    }
}
