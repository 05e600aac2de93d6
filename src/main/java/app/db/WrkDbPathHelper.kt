package app.db

/**
 * Holds only shared constants for database file handling, no state.
 */
object WrkDbPathHelper {

    val TAG: String = o5.t_2.f("WrkDbPathHelper")

    /** Suffixes of the files kept next to a database file. */
    val SIDECAR_SUFFIXES = arrayOf("-journal", "-shm", "-wal")
}
