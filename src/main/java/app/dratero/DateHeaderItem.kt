/*
 * A list row that marks the start of one calendar day's tests.
 */
package app.dratero

import java.time.LocalDate

internal data class DateHeaderItem(
    val date: LocalDate,
) : ListItem() {
    /**
     * Only the date is printed, for example "Header(date=2020-01-31)" for that date.
     */
    override fun toString() = "Header(date=$date)"
}
