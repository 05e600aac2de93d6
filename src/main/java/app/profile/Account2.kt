package app.profile

/**
 * The signed-in account as the app keeps it for a user session: the Firebase user id, its e-mail
 * and the kefId the account service gave it, which the speaker and the web pages know the user by.
 */
open class Account2(
    val uid: String,
    val email: String?,
    val kefId: String,
) {
    /**
     * A logged-out account has no cloud storage of its own, so nothing follows its storage
     * events.
     */
    open val isLoggedOut: Boolean get() = false

    /** A guest uses the app without an account of its own, so it has no profile to show. */
    open val isGuest: Boolean get() = false

    override fun toString(): String = "Account2(uid=$uid, kefId=$kefId)"
}
