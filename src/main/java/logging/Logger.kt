/*
 * Forwards each call, whatever its name, straight to the Timber method of the matching level with
 * the same throwable, message and arguments, adding nothing and keeping no state. The names sort
 * into six levels: verbose, debug, info, warn, error and assert (wtf). Several names do not say
 * their level, such as log and dv for debug or severe and de for error, so check the body before
 * picking one.
 */
package logging

import timber.log.Timber

/**
 * The app's one logging facade. It writes through Timber, so the planted trees decide where a line
 * goes (logcat in debug builds, Crashlytics for errors). Callers from several code generations reach
 * it under many names and in several styles (`Logger.info`, `Logger.instance.warn`,
 * `Logger.logger.debug`, `Logger.log.debug`, `Logger.tree.error`); all of them land here.
 * Messages are format strings when arguments follow, as in Timber.
 */
object Logger {
    /**
     * Each of these five getters returns the object itself, so a chained style such as
     * Logger.instance.warn reaches the same methods as Logger.warn.
     */
    val instance: Logger get() = this
    val logger: Logger get() = this
    val log: Logger get() = this
    val tree: Logger get() = this
    val main: Logger get() = this

    /**
     * Verbose level. All six of these call Timber.v, and the throwable-first overloads pass the
     * cause on ahead of the message, as Timber expects.
     */
    fun v(message: String?, vararg args: Any?) = Timber.v(message, *args)
    fun v(t: Throwable?, message: String?, vararg args: Any?) = Timber.v(t, message, *args)
    fun verbose(message: String?, vararg args: Any?) = Timber.v(message, *args)
    fun verbose(t: Throwable?, message: String?, vararg args: Any?) = Timber.v(t, message, *args)
    fun logTrace(message: String?, vararg args: Any?) = Timber.v(message, *args)
    fun logVerboseFunc(message: String?, vararg args: Any?) = Timber.v(message, *args)

    /**
     * Debug level. Besides d and debug, the names log, logDebug, logMessage, logFormatted, dv, df
     * and debugWithCause all go to Timber.d. Timber formats the message only when arguments
     * follow, so a lone message with a percent sign is logged as written.
     */
    fun d(message: String?, vararg args: Any?) = Timber.d(message, *args)
    fun d(t: Throwable?, message: String?, vararg args: Any?) = Timber.d(t, message, *args)
    fun debug(message: String?, vararg args: Any?) = Timber.d(message, *args)
    fun debug(t: Throwable?, message: String?, vararg args: Any?) = Timber.d(t, message, *args)
    /**
     * Kotlin lets a property and a function share this name. Logger.log("text") calls this
     * function, while Logger.log used as a value is the getter above.
     */
    fun log(message: String?, vararg args: Any?) = Timber.d(message, *args)
    fun log(t: Throwable?, message: String?, vararg args: Any?) = Timber.d(t, message, *args)
    fun logDebug(message: String?, vararg args: Any?) = Timber.d(message, *args)
    fun logMessage(message: String?, vararg args: Any?) = Timber.d(message, *args)
    fun logFormatted(message: String?, vararg args: Any?) = Timber.d(message, *args)
    fun dv(message: String?, vararg args: Any?) = Timber.d(message, *args)
    fun df(message: String?, vararg args: Any?) = Timber.d(message, *args)
    fun debugWithCause(t: Throwable?, message: String?, vararg args: Any?) = Timber.d(t, message, *args)

    /**
     * Info level, reached through i and info only.
     */
    fun i(message: String?, vararg args: Any?) = Timber.i(message, *args)
    fun i(t: Throwable?, message: String?, vararg args: Any?) = Timber.i(t, message, *args)
    fun info(message: String?, vararg args: Any?) = Timber.i(message, *args)
    fun info(t: Throwable?, message: String?, vararg args: Any?) = Timber.i(t, message, *args)

    /**
     * Warn level. The names w, warn, warning, logWarning and warnWithCause all end in Timber.w.
     * Only warnWithCause has no form without a throwable.
     */
    fun w(message: String?, vararg args: Any?) = Timber.w(message, *args)
    fun w(t: Throwable?, message: String?, vararg args: Any?) = Timber.w(t, message, *args)
    fun warn(message: String?, vararg args: Any?) = Timber.w(message, *args)
    fun warn(t: Throwable?, message: String?, vararg args: Any?) = Timber.w(t, message, *args)
    fun warning(message: String?, vararg args: Any?) = Timber.w(message, *args)
    fun warning(t: Throwable?, message: String?, vararg args: Any?) = Timber.w(t, message, *args)
    fun logWarning(message: String?, vararg args: Any?) = Timber.w(message, *args)
    fun logWarning(t: Throwable?, message: String?, vararg args: Any?) = Timber.w(t, message, *args)
    fun warnWithCause(t: Throwable?, message: String?, vararg args: Any?) = Timber.w(t, message, *args)

    /**
     * Error level. The names e, error, logError, logException, logFailure, exception, de and
     * severe all call Timber.e. Only e, error and logError have forms both with and without a
     * throwable.
     */
    fun e(message: String?, vararg args: Any?) = Timber.e(message, *args)
    fun e(t: Throwable?, message: String?, vararg args: Any?) = Timber.e(t, message, *args)
    fun error(message: String?, vararg args: Any?) = Timber.e(message, *args)
    fun error(t: Throwable?, message: String?, vararg args: Any?) = Timber.e(t, message, *args)
    fun logError(message: String?, vararg args: Any?) = Timber.e(message, *args)
    fun logError(t: Throwable?, message: String?, vararg args: Any?) = Timber.e(t, message, *args)
    fun logException(t: Throwable?, message: String?, vararg args: Any?) = Timber.e(t, message, *args)
    fun logFailure(t: Throwable?, message: String?, vararg args: Any?) = Timber.e(t, message, *args)
    fun exception(t: Throwable?, message: String?, vararg args: Any?) = Timber.e(t, message, *args)
    fun de(t: Throwable?, message: String?, vararg args: Any?) = Timber.e(t, message, *args)
    /**
     * Unlike the other error names, severe takes no throwable.
     */
    fun severe(message: String?, vararg args: Any?) = Timber.e(message, *args)

    /**
     * Timber.wtf logs at the assert priority, above error.
     */
    fun wtf(message: String?, vararg args: Any?) = Timber.wtf(message, *args)
    fun wtf(t: Throwable?, message: String?, vararg args: Any?) = Timber.wtf(t, message, *args)
}

/** The facade for callers that import it as a value rather than by its type name. */
val logger: Logger get() = Logger
