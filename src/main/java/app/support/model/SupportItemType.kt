package app.support.model

/** The ways of signing in a login-issue report can name as tried. */
enum class SupportItemType {
    Email,
    Google,
    Facebook,
}
