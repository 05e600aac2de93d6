package app.login

/**
 * What the account web pages are opened for; [path] is the page under the account web address.
 */
enum class AuthAction(val path: String) {
    LOGIN("login"),
    SIGN_UP("signup"),
}
