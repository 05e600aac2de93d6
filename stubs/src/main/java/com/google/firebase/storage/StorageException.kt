/**
 * Stands in for Cloud Storage's StorageException: an upload, download URL or delete that failed.
 */
package com.google.firebase.storage

import com.google.firebase.FirebaseException

class StorageException internal constructor(message: String, cause: Throwable? = null) : FirebaseException(message) {

    init {
        cause?.let(::initCause)
    }
}
