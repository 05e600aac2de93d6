package app.storage.errors

/**
 * StorageError case that carries the failure's Throwable as error.
 */
data class CloudStorageError(val error: Throwable) : StorageError()
