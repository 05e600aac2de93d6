/*
 * Sends the account's privacy consent and its country code to the callable cloud function
 * upsertFirestoreAccount on the secondary Firebase app, and reads the consent back as a one-shot
 * flow. Both writes check FirebaseServices.initialized first, so FirebaseServices must be set up
 * before any call. Both also catch and log every exception, so callers get no failure signal.
 */
package app.firestore

import app.firebase.FirebaseServices
import com.google.firebase.FirebaseApp
import com.google.firebase.functions.FirebaseFunctions
import com.dravovex.connect.remotestorage.AccountRemoteStorage
import com.dravovex.connect.remotestorage.TosConsentReader
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.tasks.await
import logging.Logger3

class PrivacyConsentRepository(
    private val remoteStorage: AccountRemoteStorage,
    private val dispatcher: CoroutineDispatcher,
) : SpeakerGroupRepo {

    suspend fun acceptPrivacyPolicy(accept: Boolean) {
        try {
            // This throw only reaches the catch below, so a missing setup ends up in the log and
            // the caller never sees it.
            if (!FirebaseServices.initialized.get()) {
                throw IllegalStateException("FirebaseServicesUtil should be initialized prior to use")
            }
            val functions = FirebaseFunctions.getInstance(FirebaseApp.getInstance("secondary"), "https://cloud-functions.example")
            val params = hashMapOf(Pair("tosConsent", accept))
            kotlinx.coroutines.withContext(dispatcher) {
                // withTimeout cancels the await after 60 seconds. Its TimeoutCancellationException
                // is an Exception, so the catch below logs it as well.
                kotlinx.coroutines.withTimeout(60000L) {
                    functions.getHttpsCallable("upsertFirestoreAccount").call(params).await()
                }
            }
        } catch (ex: Exception) {
            Logger3.error("acceptPrivacyPolicy error: ${ex.message}")
        }
    }

    override suspend fun setCountryCodeAlpha2(countryCode: String) {
        try {
            if (!FirebaseServices.initialized.get()) {
                throw IllegalStateException("FirebaseServicesUtil should be initialized prior to use")
            }
            val functions = FirebaseFunctions.getInstance(FirebaseApp.getInstance("secondary"), "https://cloud-functions.example")
            // Sends only the country code, through the same function that acceptPrivacyPolicy
            // calls, under a different key.
            val params = hashMapOf(Pair("countryCodeAlpha2", countryCode))
            kotlinx.coroutines.withContext(dispatcher) {
                kotlinx.coroutines.withTimeout(60000L) {
                    functions.getHttpsCallable("upsertFirestoreAccount").call(params).await()
                }
            }
        } catch (ex: Exception) {
            Logger3.error("setCountryCodeAlpha2 error: ${ex.message}")
        }
    }

    /**
     * The signed-in account's privacy-policy consent as its document holds it when collected; null
     * when nobody is signed in, the document or the field is missing, or the read failed.
     */
    fun observe(): Flow<Boolean?> = flow {
        // Reads once on each collection, emits that single value and completes, so later changes
        // to the document are not followed. A null uid is passed when nobody is signed in.
        emit(TosConsentReader().read(FirebaseServices.secondaryAuth.currentUser?.uid))
    }
}
