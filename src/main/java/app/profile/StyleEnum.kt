package app.profile

import com.google.firebase.auth.FirebaseUser

/**
 * How a user signs in, told apart by the Firebase provider their account is linked to; the profile
 * shows the matching icon and name.
 */
enum class StyleEnum(private val providerId: String) {
    FACEBOOK("facebook.com"),
    GOOGLE("google.com"),
    EMAIL("password");

    fun matches(user: FirebaseUser): Boolean = user.providerData.any { it.providerId == providerId }
}
