/**
 * Stands in for Cloud Functions for Firebase (FirebaseFunctions): callables run on this machine, in
 * CallableHandlers, instead of at the region or domain given.
 */
package com.google.firebase.functions

import com.google.firebase.FirebaseApp

class FirebaseFunctions private constructor(val app: FirebaseApp) {

    fun getHttpsCallable(name: String): HttpsCallableReference = HttpsCallableReference(this, name)

    companion object {
        private val instances = HashMap<String, FirebaseFunctions>()

        /** Every region and custom domain reaches the same local handlers. */
        @JvmStatic
        fun getInstance(app: FirebaseApp, regionOrCustomDomain: String): FirebaseFunctions = synchronized(instances) {
            instances.getOrPut(app.name) { FirebaseFunctions(app) }
        }
    }
}
