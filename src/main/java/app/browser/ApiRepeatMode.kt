package app.browser

/**
 * The streaming service a login form signs in to, told by the form's icon.
 */
enum class ApiRepeatMode {
    TIDAL,
    AMAZON_MUSIC,
    QOBUZ,
    DEEZER,
}
