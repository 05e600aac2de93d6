package app.profile

import android.net.Uri
import android.text.TextUtils
import com.google.firebase.auth.FirebaseUser
import z9.d_2

class UserProfile(
    private val user: FirebaseUser,
    private val ssid: String,
) : Account2() {

    private val uid: String
    private val email: String?
    private val name: String?

    init {
        val profile = (user as d_2).b
        uid = profile.a
        email = profile.f
        name = profile.c
    }

    override fun getEmail(): String? {
        return email
    }

    override fun findProvider(): StyleEnum? {
        // The first StyleEnum in declaration order that matches wins; null when none match.
        for (loginProvider in StyleEnum.values()) {
            if (loginProvider.matches(user)) {
                return loginProvider
            }
        }
        return null
    }

    override fun getUid2(): String {
        return uid
    }

    override fun isGuest(): Boolean {
        return false
    }

    /**
     * The defaultName argument is not used; the display name is always the ssid given to the
     * constructor.
     */
    override fun getDisplayNameFor(defaultName: String): String? {
        return ssid
    }

    val photoUrl: String?
        get() {
            val profile = (user as d_2).b
            val url = profile.d
            // The parsed Uri is stored in profile.e only when it is still null, so later reads
            // reuse it. An empty url leaves it unset.
            if (!TextUtils.isEmpty(url) && profile.e == null) {
                profile.e = Uri.parse(url)
            }
            val photoUrl = profile.e
            if (photoUrl != null) {
                val scheme = photoUrl.scheme
                // Only http and https photo URLs are returned; any other scheme gives null.
                if ("https" == scheme || "http" == scheme) {
                    val urlString = photoUrl.toString()

                    // Graph photo URLs get height=256, so ".../picture" becomes
                    // ".../picture?height=256". The match is case-sensitive.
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
