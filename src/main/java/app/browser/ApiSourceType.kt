package app.browser

/**
 * Which credential a login-form field takes.
 */
enum class ApiSourceType {
    USERNAME,
    PASSWORD,
}
