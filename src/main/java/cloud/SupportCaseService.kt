package cloud

import android.net.Uri
import app.support2.SupportCase
import com.dravovex.connect.remotestorage.TaskResultListener
import com.fasterxml.jackson.databind.ObjectMapper
import com.google.firebase.FirebaseApp
import com.google.firebase.functions.FirebaseFunctions
import com.google.firebase.storage.FirebaseStorage
import kotlinx.coroutines.suspendCancellableCoroutine
import tasks.awaitOn
import java.io.File

/**
 * Uploads an attachment of a support request to support/[folder]/ in the account's storage and
 * answers the address the support service downloads it from.
 */
suspend fun uploadFile(folder: String, file: File): String? {
    val reference = FirebaseStorage.getInstance(FirebaseApp.getInstance("secondary")).reference
        .child("support/$folder/${file.name}")
    reference.putFile(Uri.fromFile(file)).awaitOn(null)
    return reference.downloadUrl.awaitOn(null)?.toString()
}

/**
 * Files the request with the support service; [authenticated] is false for a request sent by
 * someone who could not sign in. A refusal of the service is thrown.
 */
suspend fun SupportCase.createCase(authenticated: Boolean): Any? {
    @Suppress("UNCHECKED_CAST")
    val data = ObjectMapper().convertValue(this, Map::class.java) as Map<String, Any?> + ("notAuthenticated" to !authenticated)
    val call = FirebaseFunctions.getInstance(FirebaseApp.getInstance("secondary"), "europe-west1")
        .getHttpsCallable("createSupportIssueCase").call(data)
    return suspendCancellableCoroutine { continuation -> call.addOnCompleteListener(TaskResultListener(continuation, 1)) }
}
