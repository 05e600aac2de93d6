package app.storage.errors

/**
 * StorageError case that carries the local failure's Throwable as error.
 */
data class LocalStorageError(val error: Throwable) : StorageError()
