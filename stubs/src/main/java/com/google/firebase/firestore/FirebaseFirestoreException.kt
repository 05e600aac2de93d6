/**
 * Stands in for Cloud Firestore's FirebaseFirestoreException: a failed read or write of the
 * in-memory store.
 */
package com.google.firebase.firestore

import com.google.firebase.FirebaseException

class FirebaseFirestoreException(detailMessage: String, val code: Code) : FirebaseException(detailMessage) {

    enum class Code {
        NOT_FOUND,
    }
}
