package app.speaker4

import android.util.Log

/** How [FileLogger] writes a record's level and time. */
object FormatHelper {
    /** The letter Logcat shows for each priority, followed by the slash that leads the tag. */
    val levelNames: Map<Int, String> = mapOf(
        Log.VERBOSE to "V/",
        Log.DEBUG to "D/",
        Log.INFO to "I/",
        Log.WARN to "W/",
        Log.ERROR to "E/",
        Log.ASSERT to "A/",
    )

    val timestamps = TimestampFormatter()
}
