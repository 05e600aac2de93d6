package app.support.model

/** A way of signing in the user says they tried, with what they entered; the login form checks it. */
abstract class LoginMethod {
    abstract val isValid: Boolean
}
