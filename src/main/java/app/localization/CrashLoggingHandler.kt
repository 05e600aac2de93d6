package app.localization

import timber.log.Timber

/**
 * Uncaught-exception handler that logs the crash and then passes it on to the
 * handler that was the default when this one was created.
 */
class CrashLoggingHandler : Thread.UncaughtExceptionHandler {
    /**
     * Captured at construction, so create this after any handler it should chain to.
     */
    val defaultHandler: Thread.UncaughtExceptionHandler? = Thread.getDefaultUncaughtExceptionHandler()

    override fun uncaughtException(t: Thread, e: Throwable) {
        Timber.e(e, "Application crashed on thread %s", t)
        // If no default existed, the crash is only logged.
        defaultHandler?.uncaughtException(t, e)
    }
}
