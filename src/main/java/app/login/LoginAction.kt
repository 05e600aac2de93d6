package app.login

import com.dravovex.connect.App
import com.dravovex.connect.R

/**
 * The account web pages the app opens in a browser: each signs the user in, up or out and links
 * back to LoginOrSignUpActivity (`connect://login?token=…`).
 */
enum class LoginAction(private val page: String) {
    LOGIN("login"),
    SIGN_UP("signup"),
    LOGOUT("logout");

    /** The page under the account web address the app is set to; `%s` takes the locale segment. */
    val urlFormat: String
        get() = App.getApp().getString(R.string.account_web_url).trimEnd('/') + "/%s" + page

    val queryParameters: Map<String, String>
        get() = emptyMap()
}
