/**
 * Stands in for Cloud Storage's StorageReference: one object path in the local store. Uploads
 * finish before the returned task completes.
 */
package com.google.firebase.storage

import android.net.Uri
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.io.File

/**
 * path has no leading slash ("a/b"), while Firebase's getPath() begins with one ("/a/b").
 */
class StorageReference internal constructor(val storage: FirebaseStorage, val path: String) {

    val name: String get() = path.substringAfterLast('/')

    fun child(pathString: String): StorageReference =
        StorageReference(storage, (path.split('/') + pathString.split('/')).filter { it.isNotEmpty() }.joinToString("/"))

    fun putBytes(bytes: ByteArray): Task<UploadTask.TaskSnapshot> = upload { it.writeBytes(bytes) }

    fun putFile(uri: Uri): Task<UploadTask.TaskSnapshot> = upload { file ->
        val input = storage.app.applicationContext.contentResolver.openInputStream(uri)
            ?: throw StorageException("Unable to open $uri")
        input.use { source -> file.outputStream().use { source.copyTo(it) } }
    }

    /** A file URL of the stored object, which anything on this machine can read. */
    val downloadUrl: Task<Uri>
        get() = if (file().isFile) Tasks.forResult(Uri.fromFile(file())) else Tasks.forException(notFound())

    fun delete(): Task<Void> = if (file().delete()) Tasks.forResult(null) else Tasks.forException(notFound())

    private fun file() = File(storage.root, path)

    private fun notFound() = StorageException("Object does not exist at location.")

    private fun upload(write: (File) -> Unit): Task<UploadTask.TaskSnapshot> =
        try {
            require(path.isNotEmpty()) { "The root reference holds no object." }
            val file = file()
            file.parentFile?.mkdirs()
            write(file)
            Tasks.forResult(UploadTask.TaskSnapshot(this, file.length()))
        } catch (e: Exception) {
            Tasks.forException(e as? StorageException ?: StorageException(e.message ?: "Upload failed", e))
        }
}
