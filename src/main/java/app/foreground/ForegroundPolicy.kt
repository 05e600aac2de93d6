package app.foreground

/**
 * How the app decides it is in the foreground; logged with each change.
 */
enum class ForegroundPolicy {
    /** Foreground while at least one activity is started. */
    DEFAULT,
}
