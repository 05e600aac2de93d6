/*
 * Holds one Firestore collection reference as a data class value.
 */
package com.dravovex.connect.remotestorage

import com.google.firebase.firestore.CollectionReference

data class EqProfilesDataScreenshot(
    val collectionReference: CollectionReference
)
