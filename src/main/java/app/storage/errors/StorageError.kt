package app.storage.errors

/**
 * Why a stored item could not be read or written: in the cloud, on the phone, or for want of an
 * id. Repositories return it as the error side of their results.
 */
sealed class StorageError
