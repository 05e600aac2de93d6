package app.speaker4

import android.util.Log
import java.util.Date
import java.util.logging.FileHandler
import java.util.logging.Level
import java.util.logging.Logger
import java.util.logging.SimpleFormatter

/**
 * A [SpeakerItem] which writes log messages to a file.
 *
 * This class provides functionality for logging messages to a specified file path, rotating
 * between [MAX_LOG_COUNT] files of up to [MAX_LOG_SIZE] bytes each.
 */
class FileLogger(private val logPath: String) : SpeakerItem(Log.INFO) {

    /**
     * The logger instance responsible for handling log messages.
     *
     * This property provides access to the Java logger instance associated with this class.
     * The logger can be used to log messages at different levels such as info, warning, and error.
     *
     * @see Logger
     */
    private val logger: Logger = ItemMessage()

    private val logFileCount: Int = MAX_LOG_COUNT

    private val formatHelper: FormatHelper = FormatHelper

    /**
     * The logger is left at Level.ALL, so FINER and FINEST records from toJulLevel are not dropped
     * here.
     */
    init {
        logger.setLevel(Level.ALL)
        // A FileHandler is added only when the logger has no handlers, so building another
        // FileLogger around the same logger does not stack handlers and write every record twice.
        if (logger.getHandlers().size == 0) {
            // Append mode continues existing files across restarts, and rotation keeps at most 12
            // files of 4 MiB each (48 MiB in total).
            val fileHandler = FileHandler(logPath, MAX_LOG_SIZE, MAX_LOG_COUNT, true)
            // SimpleFormatter writes its own date and source header for each record, in addition
            // to the time built into the message in log().
            fileHandler.setFormatter(SimpleFormatter())
            logger.addHandler(fileHandler)
        } else {
            // An already configured logger is expected to write through a FileHandler
            val fileHandler: FileHandler = logger.getHandlers()[0] as FileHandler
        }
    }

    /**
     * Logs a message with the specified priority, tag, and throwable.
     *
     * @param priority The priority level of the log message.
     * @param tag The tag associated with the log message (optional).
     * @param message The main content of the log message.
     * @param t The throwable associated with the log message (optional).
     */
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        val logLevel = toJulLevel(priority)
        val levelNames = formatHelper.levelNames
        // An unknown priority gets an empty level name instead of null.
        val logLevelName: String = levelNames.get(priority) ?: ""
        // A null tag becomes empty. The level name and tag are joined with no separator.
        val logTag: String = (tag?.let { it }) ?: ("")
        val currentThreadId: Long = Thread.currentThread().getId()
        val now: Long = System.currentTimeMillis()
        val formattedTime = formatHelper.timestamps.timeDate.format(Date(now))
        // The record reads "<time> <level><tag>(<thread id>) : <message>". The thread id lets
        // interleaved lines be told apart.
        logger.log(
            logLevel,
            formattedTime
                + " " + logLevelName + logTag
                + "(" + currentThreadId + ")"
                + " : " + message
                + "\n"
        )
        // The throwable goes in a separate record at the same level with an empty message, so its
        // stack trace follows the message line.
        if (t != null) {
            logger.log(logLevel, "", t)
        }
    }

    companion object {
        /**
         * The maximum size of the log file in bytes.
         */
        private const val MAX_LOG_SIZE = 4 * 1024 * 1024

        /**
         * The peak number of log files to create.
         */
        private const val MAX_LOG_COUNT = 12

        /**
         * Maps a logging priority to its corresponding JUL (java.util.logging) level.
         *
         * @param priority The logging priority to convert.
         * @return The corresponding JUL level.
         */
        private fun toJulLevel(priority: Int): Level {
            // ERROR and ASSERT both map to SEVERE. Unknown priorities fall to FINEST, the lowest
            // level.
            return when (priority) {
                Log.VERBOSE -> Level.FINER
                Log.DEBUG -> Level.FINE
                Log.INFO -> Level.INFO
                Log.WARN -> Level.WARNING
                Log.ERROR -> Level.SEVERE
                Log.ASSERT -> Level.SEVERE
                else -> Level.FINEST
            }
        }
    }
}
