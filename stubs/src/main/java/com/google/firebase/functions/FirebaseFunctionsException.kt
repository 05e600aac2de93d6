/**
 * Stands in for Cloud Functions' FirebaseFunctionsException: a call that a local handler refused or
 * could not complete.
 */
package com.google.firebase.functions

import com.google.firebase.FirebaseException

class FirebaseFunctionsException internal constructor(
    message: String,
    val code: Code,
    val details: Any?,
    cause: Throwable? = null,
) : FirebaseException(message) {

    init {
        cause?.let(::initCause)
    }

    enum class Code {
        NOT_FOUND,
        INVALID_ARGUMENT,
        UNAUTHENTICATED,
        INTERNAL,
        PERMISSION_DENIED,
    }
}
