/**
 * Stands in for Cloud Firestore's SetOptions: merge keeps stored fields the written data leaves out.
 */
package com.google.firebase.firestore

class SetOptions private constructor(internal val merge: Boolean) {

    companion object {
        private val MERGE = SetOptions(true)

        @JvmStatic
        fun merge(): SetOptions = MERGE
    }
}
