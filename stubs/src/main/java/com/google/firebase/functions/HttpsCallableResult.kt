/**
 * Stands in for Cloud Functions' HttpsCallableResult: what a local handler returned.
 */
package com.google.firebase.functions

class HttpsCallableResult internal constructor(val data: Any?)
