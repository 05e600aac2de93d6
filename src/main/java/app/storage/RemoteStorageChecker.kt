/*
 * Suspends for the first consent value and returns true only when it is exactly false.
 */
package app.storage

import app.firestore.PrivacyConsentRepository
import kotlinx.coroutines.flow.first

class RemoteStorageChecker(private val client: PrivacyConsentRepository) {

    suspend fun checkRemoteStorage(): Boolean {
        return client.observe().first() == false
    }
}
