/**
 * Stands in for Cloud Storage for Firebase (FirebaseStorage): objects are files kept on this
 * machine, under the app's cache folder, one tree per Firebase project.
 */
package com.google.firebase.storage

import com.google.firebase.FirebaseApp
import java.io.File

class FirebaseStorage private constructor(val app: FirebaseApp) {

    internal val root = File(app.applicationContext.cacheDir, "firebase-storage/" + (app.options.projectId ?: app.name))

    /** The bucket's root; as in Cloud Storage, refused when the app's options name no storage bucket. */
    val reference: StorageReference
        get() {
            check(!app.options.storageBucket.isNullOrEmpty()) { "FirebaseApp was not initialized with a bucket name." }
            return StorageReference(this, "")
        }

    companion object {
        private val instances = HashMap<String, FirebaseStorage>()

        @JvmStatic
        fun getInstance(): FirebaseStorage = getInstance(FirebaseApp.getInstance())

        @JvmStatic
        fun getInstance(app: FirebaseApp): FirebaseStorage = synchronized(instances) {
            instances.getOrPut(app.name) { FirebaseStorage(app) }
        }
    }
}
