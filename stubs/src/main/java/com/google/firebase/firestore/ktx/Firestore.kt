/**
 * Stands in for the Cloud Firestore Kotlin extensions: Firebase.firestore is the default app's
 * in-memory Firestore.
 */
package com.google.firebase.firestore.ktx

import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.ktx.Firebase

val Firebase.firestore: FirebaseFirestore
    get() = FirebaseFirestore.getInstance()
