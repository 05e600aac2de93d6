/**
 * Stands in for Cloud Storage's UploadTask, which here only names the snapshot a finished upload
 * gives.
 */
package com.google.firebase.storage

class UploadTask private constructor() {

    class TaskSnapshot internal constructor(val storage: StorageReference, val totalByteCount: Long)
}
