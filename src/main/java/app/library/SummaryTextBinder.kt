package app.library

import android.widget.TextView
import app.common.DayNightMode
import app.common.labelResOf

/** Shows the label of the chosen theme as the theme row's value. */
class SummaryTextBinder(private val mode: DayNightMode) : (TextView) -> Unit {
    override fun invoke(view: TextView) {
        view.setText(mode.labelResOf())
    }
}
