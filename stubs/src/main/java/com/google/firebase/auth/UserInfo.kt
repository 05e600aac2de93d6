/**
 * Stands in for Firebase Authentication's UserInfo: one identity provider a user is linked to.
 */
package com.google.firebase.auth

interface UserInfo {
    val providerId: String
}
