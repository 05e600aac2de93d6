/**
 * Stands in for Firebase Authentication's AuthResult: the user a sign-in produced.
 */
package com.google.firebase.auth

class AuthResult internal constructor(val user: FirebaseUser?)
