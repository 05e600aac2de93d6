package queue

/**
 * What became of a request to add an item to the play queue.
 */
enum class AddResult {
    /** The item was handed to the speaker. */
    ADDED,

    /** A directory is being added by a worker; it reports its own progress. */
    IN_PROGRESS,

    /** The roles are neither audio nor a container. */
    UNKNOWN_ITEM,

    FAILED,
}
