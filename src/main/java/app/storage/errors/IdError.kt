package app.storage.errors

/**
 * StorageError case that carries the id failure's Throwable as error.
 */
data class IdError(val error: Throwable) : StorageError()
