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

        /** Every region and custom domain reaches the same local handlers. An app initialised anew under the same
         * name (a new process) gets a new instance. */
        @JvmStatic
        fun getInstance(app: FirebaseApp, regionOrCustomDomain: String): FirebaseFunctions = synchronized(instances) {
            instances[app.name]?.takeIf { it.app === app } ?: FirebaseFunctions(app).also { instances[app.name] = it }
        }
    }
}
