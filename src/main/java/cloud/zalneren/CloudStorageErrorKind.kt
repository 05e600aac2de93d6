package cloud.zalneren

/**
 * Why the cloud refused a favourite before anything was sent: no one is signed in, or the user
 * already keeps as many of that kind as allowed.
 */
enum class CloudStorageErrorKind {
    NOT_LOGGED_IN,
    LIMIT_REACHED,
}
