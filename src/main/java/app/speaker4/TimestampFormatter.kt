/*
 * Holds a US-locale month-day-time formatter with milliseconds; setDefault(null) first makes the
 * default zone be reread from the system.
 */
package app.speaker4

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

class TimestampFormatter {
    val timeDate: SimpleDateFormat = SimpleDateFormat("MM-dd HH:mm:ss:SSS", Locale.US)
    init {
        TimeZone.setDefault(null)
        timeDate.setTimeZone(TimeZone.getDefault())
    }
}
