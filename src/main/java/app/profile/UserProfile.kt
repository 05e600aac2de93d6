/*
 * Wraps a FirebaseUser as an Account2 built from its uid, its email and the given kefId. It also
 * finds the user's login provider, reports anonymous users as guests and derives a photo URL.
 */
package app.profile

import android.net.Uri
import android.text.TextUtils
import com.google.firebase.auth.FirebaseUser

class UserProfile(
    private val user: FirebaseUser,
    private val ssid: String,
    kefId: String,
) : Account2(user.uid, user.email, kefId) {

    private val name: String?

    init {
        name = user.displayName
    }

    /**
     * Checks providers in StyleEnum declaration order and returns the first whose matches accepts
     * the user, or null.
     */
    fun findProvider(): StyleEnum? {
        for (loginProvider in StyleEnum.values()) {
            if (loginProvider.matches(user)) {
                return loginProvider
            }
        }
        return null
    }

    fun getUid2(): String {
        return uid
    }

    /** A user signed in anonymously, without an account, is a guest. */
    override val isGuest: Boolean
        get() = user.isAnonymous

    fun getDisplayNameFor(defaultName: String): String? {
        return ssid
    }

    /**
     * Only http and https photo URLs are returned, and any other scheme or a missing photo gives
     * null. A URL containing "graph.facebook" gets height=256 added, for example .../picture
     * becomes .../picture?height=256.
     */
    val photoUrl: String?
        get() {
            val photoUrl = user.photoUrl
            if (photoUrl != null) {
                val scheme = photoUrl.scheme
                if ("https" == scheme || "http" == scheme) {
                    val urlString = photoUrl.toString()

                    val uri = if (urlString.contains("graph.facebook", false)) {
                        photoUrl.buildUpon().appendQueryParameter("height", "256").build()
                    } else {
                        photoUrl
                    }
                    return uri.toString()
                }
            }
            return null
        }
}
