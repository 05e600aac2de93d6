package com.dravovex.connect.remotestorage

import authstate.AuthStateNotifier
import channels.BroadcastScope
import com.google.firebase.auth.FirebaseAuth
import coroutines.CoroutineAwaitUtil
import app.firebase.FirebaseServices
import logging.Logger

/**
 * Sets up an auth listener and waits until the scope is closed.
 * When the scope closes, the listener is removed to prevent possible "memory leaks".
 */
suspend fun awaitAuthCallback(
    scope: BroadcastScope
): Unit {
    Logger.info("Callback for Firebase auth start")
    val callback = RemoteStorageCallback(scope)
    val auth: FirebaseAuth = FirebaseServices.getSecondaryAuth()
    // Register the listener, then post the notifier to the auth executor
    auth.d.add(callback)
    auth.t.execute(AuthStateNotifier(0, auth, callback))
    CoroutineAwaitUtil.awaitClose(scope) {
        FirebaseServices.getSecondaryAuth().removeAuthStateListener(callback)
    }
}
