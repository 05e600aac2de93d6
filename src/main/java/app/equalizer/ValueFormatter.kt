/*
 * Maps a number to display text, with one shared instance per kind. invoke picks by kind: the four
 * dB kinds go through formatValue with the value as a Float, the empty kind yields an empty
 * string, and any other kind, i.e. the hertz one, is formatted with hzValueFormat into the hertz
 * string. In formatValue the plain kind returns an empty string.
 */
package app.equalizer

import android.content.Context
import com.dravovex.connect.R

/**
 * The private constructor limits kinds to the six companion instances.
 */
class ValueFormatter private constructor(private val kind: Int) : Function2<Context, Number, String> {

    override fun invoke(context: Context, value: Number): String =
        when (kind) {
            DB_FORMAT.kind -> formatValue(context, value.toFloat())
            DB_FINE_FORMAT.kind -> formatValue(context, value.toFloat())
            DB_FORMAT_ALT.kind -> formatValue(context, value.toFloat())
            DB_FORMAT_PLAIN.kind -> formatValue(context, value.toFloat())
            EMPTY_FORMAT.kind -> ""
            else -> context.getString(R.string.hz_formatted_string, hzValueFormat.format(value))
        }

    private fun formatValue(context: Context, value: Float): String =
        when (kind) {
            DB_FORMAT.kind -> context.getString(R.string.db_formatted, value)
            // Only the fine kind pre-formats the value as text; the other dB kinds pass the raw
            // Float to the string resource.
            DB_FINE_FORMAT.kind -> {
                val formattedValue = dbValueFormat.format(value)
                context.getString(R.string.db_fined_formatted, formattedValue)
            }
            DB_FORMAT_ALT.kind -> context.getString(R.string.db_formatted, value)
            DB_FORMAT_PLAIN.kind -> ""
            else -> ""
        }

    companion object {
        val DB_FORMAT:ValueFormatter = ValueFormatter(0)
        val DB_FINE_FORMAT:ValueFormatter = ValueFormatter(1)
        val DB_FORMAT_ALT:ValueFormatter = ValueFormatter(2)
        val DB_FORMAT_PLAIN:ValueFormatter = ValueFormatter(3)
        val EMPTY_FORMAT:ValueFormatter = ValueFormatter(4)
        val HZ_FORMAT:ValueFormatter = ValueFormatter(5)
    }
}
